/*
 * Shows property-fee bills in one list under two tabs: unpaid items and paid records. Switching
 * tabs sets `type`, puts that tab's adapter on the shared ListView and reloads its list from the
 * server using the stored user id. Each response clears the backing list, refills it on code 1 and
 * toasts the message otherwise, then notifies the adapter and refreshes the empty notice. Tapping
 * pay on an unpaid row opens a confirm dialog, requests prepay parameters and hands them to
 * WechatActivity under request code 11. A success result from that screen reloads the unpaid list.
 */
package com.brarorex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.HomeNoPayListReqParse;
import com.brarorex.parse.HomePayListReqParse;
import com.brarorex.selfpay.activity.WechatActivity;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.home.adapter.NoPayAdapter;
import com.brarorex.ui.home.adapter.PayListAdapter;
import com.brarorex.ui.home.adapter.RoomAdapter2;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.HomeForPayItem;
import com.brarorex.vo.HomeNoPayList;
import com.brarorex.vo.HomeNoPayListReq;
import com.brarorex.vo.HomePayList;
import com.brarorex.vo.HomePayListReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayListActivity extends BaseFragment implements View.OnClickListener {
	private RelativeLayout backButton, rightButton;
	private TextView titleView, noticeView;
	private ImageView msgTipsImage;

	private View noPayTab, paidTab;
	private ListView listView;

	private RoomAdapter2 noPayAdapter;
	private PayListAdapter paidAdapter;

	/**
	 * Backing lists shared with the adapters built in init; they are cleared and refilled in
	 * place, never replaced, so the adapters keep seeing the current data.
	 */
	private List<HomeForPayItem> noPayItems = new ArrayList<HomeForPayItem>();
	private List<HomePayList> paidItems = new ArrayList<HomePayList>();

	/**
	 * Selects which adapter updateEmptyNotice inspects and whether onResume reloads; set only by
	 * the two tab handlers.
	 */
	private int type = 0; // 0未缴费，1已缴费

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_pay);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the unpaid tab reloads on resume, which also covers first display after onCreate
		// because type starts at 0; the paid tab keeps its data until tapped again.
		if (type == 0) {
			loadNoPayList();
		}
	}

	/**
	 * The tab handlers take a View so they can serve as click handlers; each one shows its own
	 * indicator, hides the other, swaps the adapter and then loads.
	 */
	public void noPayList(View v) {
		type = 0;
		noPayTab.setVisibility(View.VISIBLE);
		paidTab.setVisibility(View.INVISIBLE);
		listView.setAdapter(noPayAdapter);
		loadNoPayList();
	}

	public void paidList(View v) {
		type = 1;
		paidTab.setVisibility(View.VISIBLE);
		noPayTab.setVisibility(View.INVISIBLE);
		listView.setAdapter(paidAdapter);
		loadPaidList();
	}

	/**
	 * 加载未缴费列表
	 */
	private void loadNoPayList() {

		UserDao userPrefs = new UserDao(this);
		String userId = userPrefs.queryValue(ConfigKeys.userId);

		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/payfee/queryFee";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);

		config.params = params;
		config.parser = new HomeNoPayListReqParse();

		// Request id 0 with a loading indicator; a null result is treated as a failed request.
		sendRequestWithLoading(0, true, config, new ResultCallback<HomeNoPayListReq>() {
			@Override
			public void onResult(HomeNoPayListReq req, boolean stop) {
				// Clearing before checking the result means a failed or error response shows an
				// empty list rather than stale rows.
				noPayItems.clear();

				if (req != null) {
					if (req.getCode() == 1) {
						noPayItems.addAll(req.getData());
					} else {
						ToastUtil.show(getApplicationContext(), req.getMsg());
					}
				} else {
					ToastUtil.show(getApplicationContext(), "请稍后再试");
				}
				// Runs after every branch so the cleared or refilled list is redrawn and the
				// notice matches it.
				noPayAdapter.notifyDataSetChanged();
				updateEmptyNotice();
			}
		});
	}

	private void updateEmptyNotice() {

		// Only the active tab's adapter is checked; for example, type 1 with zero paid records
		// shows the no-records text even while unpaid items exist.
		if (type == 0 && noPayAdapter.getChildCount() == 0) {
			noticeView.setText("费用已经结清啦");
			noticeView.setVisibility(View.VISIBLE);
		} else if (type == 1 && paidAdapter.getCount() == 0) {
			noticeView.setText("暂无线上交费记录");
			noticeView.setVisibility(View.VISIBLE);
		} else {
			noticeView.setText("");
			noticeView.setVisibility(View.GONE);
		}

	}

	/**
	 * 加载已缴费列表
	 */

	private void loadPaidList() {

		UserDao userPrefs = new UserDao(this);
		String userId = userPrefs.queryValue(ConfigKeys.userId);

		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/payfee/paidOrder";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);

		config.params = params;
		config.parser = new HomePayListReqParse();

		sendRequestWithLoading(0, true, config, new ResultCallback<HomePayListReq>() {
			@Override
			public void onResult(HomePayListReq req, boolean stop) {
				// Same clear-then-fill rule as the unpaid list, so errors leave this tab empty.
				paidItems.clear();

				if (req != null) {
					if (req.getCode() == 1) {
						paidItems.addAll(req.getData());
					} else {
						ToastUtil.show(getApplicationContext(), req.getMsg());
					}
				} else {
					ToastUtil.show(getApplicationContext(), "请稍后再试");
				}

				paidAdapter.notifyDataSetChanged();
				updateEmptyNotice();
			}
		});
	}

	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgTipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("物业交费");

		noPayTab = findViewById(R.id.tab1);
		paidTab = findViewById(R.id.tab2);

		listView = (ListView) findViewById(R.id.lv_main);

		// Pay taps from a row go to showPayDialog with that row's data; the ListView starts on
		// this adapter to match type 0.
		noPayAdapter = new RoomAdapter2(this, noPayItems);
		noPayAdapter.setPayClickListener(new NoPayAdapter.PayClickListener() {

			@Override
			public void onPayClick(HomeNoPayList data) {
				showPayDialog(data);
			}
		});
		listView.setAdapter(noPayAdapter);

		// Created here but attached to the ListView only when paidList runs.
		paidAdapter = new PayListAdapter(this, paidItems);

		noticeView=(TextView) findViewById(R.id.tv_notice);

	}

	private void showPayDialog(final HomeNoPayList data) {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.showNoticeHtml("优选商城需要启动微信完成微信支付功能");
		dialog.setButtons("取消", "确定");
		dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();

				// 判断用户是否登录
				UserDao userPrefs = new UserDao(getApplicationContext());
				String userId = userPrefs.queryValue(ConfigKeys.userId);

				// The user id is read at confirm time; an empty value opens LoginActivity and no
				// prepay request is sent.
				if (StringUtils.isEmpty(userId)) {
					// 未登录的就跳转登录界面
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					// 开始请求微信支付
					RequestConfig config = new RequestConfig();
					config.url = "https://activity.mall.example/api/payfee/prepay";
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("openId", "");
					params.put("orderId", data.getOrderId());
					params.put("payScene", "app");
					params.put("payWay", "1");
					params.put("userId", userId);

					config.params = params;
					config.parser = new BaseReqParse();

					// Request id 11; on code 1 the data string is parsed with fastjson into a
					// PayResponse and passed to WechatActivity as the "wechatParm" extra.
					sendRequestWithLoading(11, true, config, new ResultCallback<BaseReq>() {
						@Override
						public void onResult(BaseReq req, boolean stop) {
							if (req != null) {
								if (req.getCode() == 1) {
									PayResponse response = JSON.parseObject(req.getData(),
											PayResponse.class);
									Intent intent = new Intent();
									intent.putExtra("wechatParm", response);
									intent.setClass(getApplicationContext(), WechatActivity.class);
									// Request code 11 is the one onActivityResult checks for the
									// payment outcome.
									startActivityForResult(intent, 11);
								} else {
									ToastUtil.show(getApplicationContext(), req.getMsg());
								}
							} else {
								ToastUtil.show(getApplicationContext(), "网络错误,请稍后再试");
							}
						}
					});
				}

			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 微信支付页面返回
		if (requestCode == 11 && resultCode == RESULT_OK) {
			// With no "wechatpay" extra the value is 1, which matches no case and falls to the
			// unknown-error toast.
			int payResult = data.getIntExtra("wechatpay", 1); // 获取从微信跳回来的结果，默认为1
			switch (payResult) {
				case 0: // 支付成功
					ToastUtil.show(getApplicationContext(), "支付成功！");
					// 重新加载列表
					loadNoPayList();

					break;
				case -1:// 系统错误
					ToastUtil.show(getApplicationContext(), "错误代码：-1，系统错误，请联系客服");
					break;
				case -2: // 取消支付
					ToastUtil.show(getApplicationContext(), "您已取消支付！");

					break;
				default:
					ToastUtil.show(getApplicationContext(), "未知错误，请联系客服");
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; it closes the screen.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}

	}
}
