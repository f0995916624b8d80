/*
 * Shows one unpaid property-fee bill, passed in the launching Intent as "noPayList", and starts an
 * in-app payment for it. onCreate reads the bill before init, which fills the labels, pay button
 * and fee breakdown from it. The pay button asks the server to prepay the bill's order for the
 * logged-in user, then parses the returned data into a PayResponse and opens WechatActivity for a
 * result. onActivityResult turns the integer that activity returns into a toast and closes the
 * screen only on success.
 */
package com.brarorex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.selfpay.activity.WechatActivity;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.HomeNoPayList;

import java.util.HashMap;

public class FeeDetailActivity extends BaseFragment implements View.OnClickListener{
	private TextView titleView;// 标题
	private Button payButton;// 立即支付
	private ImageView msgTipsView;

	private HomeNoPayList noPayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_fee_detail);
		// Must be read before init, because every label in init comes from this bill.
		noPayList = (HomeNoPayList) getIntent().getSerializableExtra("noPayList");

		init();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(
				new MessageBadgeClickListener(getApplicationContext(),
						msgTipsView));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("物业交费");

		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setText("立即支付 ¥" + noPayList.getTotalFee());
		payButton.setOnClickListener(this);

		((TextView)findViewById(R.id.tv_name)).setText(noPayList.getRoomDetailName());
		((TextView)findViewById(R.id.tv_fee_name)).setText(noPayList.getFeeFirstName());
		((TextView)findViewById(R.id.tv_fee)).setText("¥"+ noPayList.getTotalFee());

		TextView tipView = (TextView)findViewById(R.id.tv_tip);
		String totalFee = noPayList.getTotalFee();
		// The growth-value bonus is the integer part of the total fee, so "128.60" gives 128
		// because the cast truncates. A non-numeric string makes parseDouble throw
		// NumberFormatException.
		if (!StringUtils.isEmpty(totalFee)){
			tipView.setText("支付成功赠送" + (int)Double.parseDouble(totalFee) + "成长值");
		}

		TextView detailView = (TextView)findViewById(R.id.tv_detail);
		StringBuilder detailStr = new StringBuilder();
		// Builds one "name  ¥amount" line per item, joined by newlines with none after the last;
		// two items give "Water  ¥10\nPower  ¥20". When the list is null, the detail view keeps
		// its layout text.
		if (noPayList.getPerYearFee() != null){
			for (int i = 0; i < noPayList.getPerYearFee().size(); i++){
				detailStr.append(noPayList.getPerYearFee().get(i).getFeeName());
				detailStr.append("  ¥");
				detailStr.append(noPayList.getPerYearFee().get(i).getTotalMoneyByType());
				if (i != noPayList.getPerYearFee().size() -1){
					detailStr.append("\n");
				}
			}
			detailView.setText(detailStr.toString());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_pay:
				startPay();
			default:
				break;
		}
	}
	private void startPay() {
		UserDao userDao = new UserDao(this);
		// Without a stored user id, the login screen opens and no request is sent, so the user
		// must tap pay again after logging in.
		final String userId = userDao.queryValue(ConfigKeys.userId);
		if (StringUtils.isEmpty(userId)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			return;
		}

		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/payfee/prepay";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("openId", "");
		// The server identifies the bill by its order id and the payer by the stored user id.
		params.put("orderId", noPayList.getOrderId());
		params.put("payScene", "app");// 支付场景
		params.put("payWay", "1");
		params.put("userId", userId);
		config.params = params;
		config.parser = new BaseReqParse();
		sendRequestWithLoading(11, true, config,
				new ResultCallback<BaseReq>() {
					@Override
					public void onResult(BaseReq result, boolean success) {
						if (result != null) {
							if (result.getCode() == 1) {
								// On code 1, the data string is parsed with fastjson into the
								// payment parameters for WechatActivity. Any other code shows the
								// server message, and a null result shows a generic network-error
								// toast.
								PayResponse parm = JSON.parseObject(
										result.getData(), PayResponse.class);
								Intent intent = new Intent();
								intent.putExtra("wechatParm", parm);
								intent.setClass(getApplicationContext(),
										WechatActivity.class);
								startActivityForResult(intent, 11);
							} else {
								ToastUtil.showToast(getApplicationContext(), result.getMsg());
							}
						} else {
							ToastUtil.showToast(getApplicationContext(), "网络错误,请稍后再试");
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 11:
				if (resultCode == RESULT_OK) {
					// A missing extra defaults to 1, which falls to the unknown-error toast. Only
					// 0 closes the screen, while -1 and -2 just toast and leave the bill open for
					// another try. Results other than RESULT_OK are ignored.
					int result = data.getIntExtra("wechatpay", 1);
					switch (result) {
						case 0:
							ToastUtil.showToast(getApplicationContext(), "支付成功！");
							finish();
							break;
						case -1:
							ToastUtil.showToast(getApplicationContext(), "错误代码：-1，系统错误，请联系客服");
							break;
						case -2:
							ToastUtil.showToast(getApplicationContext(), "您已取消支付！");
							break;
						default:
							ToastUtil.showToast(getApplicationContext(), "未知错误，请联系客服");
							break;
					}
				}
				break;
		}
	}
}
