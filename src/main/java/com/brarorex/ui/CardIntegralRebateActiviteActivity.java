/*
 * Lets the user turn points into a rebate voucher. On each resume it loads the exchange rules,
 * which set the displayed amounts, the usable and minimum amounts, and the rate; rulesLoaded gates
 * the exchange button until then. While typing, one watcher shows a live rebate preview and a
 * second one limits the input to two decimals. Submitting checks the value against the minimum and
 * the usable amount. It then shows either an error dialog or a confirmation, and confirming sends
 * the exchange request. The shared field pointsToExchange carries the checked value from
 * validation to the error dialog and to the request.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FlagMsgParse;
import com.brarorex.parse.IntegralrebateActiviteParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.RebateCalculator;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.FlagMsg;
import com.brarorex.vo.IntegralRebateActivite;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.widget.Dialog_1Txt_2Btn;
import com.brarorex.widget.Dialog_1Txt_1Btn;
import com.brarorex.wm.util.DisplayUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

public class CardIntegralRebateActiviteActivity extends BaseFragment implements View.OnClickListener{
	private RelativeLayout backButton;
	private TextView titleText;
	private RelativeLayout rightButton;
	private ImageView tipsImage;
	private TextView historyAmountText;
	private TextView currentAmountText;
	private TextView usableAmountText;
	private TextView rebateText;
	private EditText pointsEdit;
	private TextView exchangeButton;
	
	//积分兑换比例
	private double exchangeRate = 0.1;
	//实际使用积分值
	private double pointsToExchange;
	//返利价值
	private double rebateValue;
	//可用积分额度
	private double usableAmount;
	//最低兑换积分
	private double minAmount;
	
	/**
	 * Uses the device's default locale, so the currency symbol and grouping in the preview and
	 * confirmation text follow that locale.
	 */
	NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	/**
	 * Always gives two decimals with at least one integer digit: 12.5 becomes "12.50" and 150
	 * becomes "150.00".
	 */
	private  DecimalFormat decimalFormat = new DecimalFormat("######0.00");
	private Dialog_1Txt_1Btn errorDialog;
	private Dialog_1Txt_2Btn confirmDialog;
	//兑换规则加载完成前不可兑换积分
	private boolean rulesLoaded = false;
	//空值返回0，否则四舍五入取整
	 private int parsePoints(String numStr){
	        // Null or empty input gives 0. Otherwise, adding 0.5 and truncating rounds halves up
	        // for non-negative input: "12.5" gives 13 and "12.4" gives 12.
	        if(numStr==null||"".equals(numStr)){
	        	return 0;
	        }else{
	        	return (int)(Double.parseDouble(numStr)+0.5);
	        }
	    }
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.integralrebate_exchange);
	        init();
	 }
	 
	private void init(){
		backButton= (RelativeLayout)findViewById(R.id.back);
		titleText= (TextView)findViewById(R.id.title);
		rightButton= (RelativeLayout)findViewById(R.id.rightBtn);
		titleText.setText("积分返利券");
		backButton.setOnClickListener(this);
		tipsImage = (ImageView)findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));
		currentAmountText = (TextView)findViewById(R.id.thisyear_tv_rebateexchange);
		historyAmountText = (TextView)findViewById(R.id.lastyear_tv_rebateexchange);
		usableAmountText = (TextView)findViewById(R.id.unuse_tv_rebateexchange);
		pointsEdit = (EditText)findViewById(R.id.num_edt_rebateexchange);
		rebateText = (TextView)findViewById(R.id.num_tv_rebateexchange);
		exchangeButton = (TextView)findViewById(R.id.exchange_tv_rebateexchange);
		
		exchangeButton.setOnClickListener(this);
		
		// Live preview: each edit passes the rounded point count and the current rate to
		// RebateCalculator.multiply. With "12.5" and the default rate 0.1, it passes 13 and 0.1.
		// An empty field clears the preview.
		pointsEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String pointStr = s.toString();
				if("".equals(pointStr)){
						rebateText.setText("");
				}else{
					double rebateValue = RebateCalculator.multiply(parsePoints(pointStr), exchangeRate);
						rebateText.setText(currencyFormat.format(rebateValue)+"");
				}
				
			}
		});
		// Adds a second watcher on the same field, so the preview and the decimal limiting both
		// run on every edit.
		limitDecimalPlaces(pointsEdit);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The rules are fetched again on every resume, so amounts and rate reflect the latest
		// response.
		requestRule();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialogs here keeps their windows from outliving the activity being
		// destroyed.
		if(errorDialog!=null){
			errorDialog.dismiss();
		}
		if(confirmDialog!=null){
			confirmDialog.dismiss();
		}
	}
	/**
	 * 请求兑换规则
	 */
	private void requestRule() {
		RequestConfig config = new RequestConfig();
		config.url = "https://www.store.example/api/pointpay/getrule";
		config.parser = new IntegralrebateActiviteParse();
		// The success flag is ignored. A null result leaves rulesLoaded false, and the exchange
		// button keeps showing its not-available toast.
		sendRequestWithLoading(0, true, config, new ResultCallback<Object>() {

			@Override
			public void onResult(Object result, boolean success) {
				onRuleLoaded(result);
			}
		});
	}
	/**
	 * 兑换规则加载完成
	 * @param result
	 */
	private void onRuleLoaded(Object result){
		if(result!=null){
			// rulesLoaded turns true for any non-null result, even when every field is empty. Each
			// value below overwrites its field only when non-empty, so otherwise the rate 0.1 and
			// the zero minimum and usable amounts stay in force.
			rulesLoaded = true;
			IntegralRebateActivite signRule = (IntegralRebateActivite)result;
			if(signRule!=null){
				//上年积分
				if(!TextUtils.isEmpty(signRule.getAmountHistory())){
					historyAmountText.setText(signRule.getAmountHistory());
				}
				//当年积分
				if(!TextUtils.isEmpty(signRule.getAmountCurrent())){
					currentAmountText.setText(signRule.getAmountCurrent());
				}
				//可用积分
				if(!TextUtils.isEmpty(signRule.getAmountUsable())){
					usableAmountText.setText(signRule.getAmountUsable());
				}
				if(!TextUtils.isEmpty(signRule.getAmountUsable())){
					// This numeric copy, not the displayed text, is what submitExchange and the
					// error dialog compare against.
					usableAmount = Double.parseDouble(signRule.getAmountUsable());
				}
				//最低兑换
				if(!TextUtils.isEmpty(signRule.getAmountMin())){
					minAmount = Double.parseDouble(signRule.getAmountMin());
				}
				//积分兑换比例
				if(!TextUtils.isEmpty(signRule.getExchangeRate())){
					exchangeRate = Double.parseDouble(signRule.getExchangeRate());
				}
			}
		}
	}
	/**
	 * 校验输入的积分并确认兑换
	 */
	private void submitExchange(){
		// Trimmed first, so input that is only spaces counts as empty and gets a toast instead of
		// reaching the BigDecimal parse.
		String pointStr = pointsEdit.getText().toString().trim();
		if("".equals(pointStr)){
			ToastUtil.show(getApplicationContext(), "请输入需要兑换的积分");
			return;
		}
		// The comparison uses the input normalised to two decimals, while the rebate uses
		// parsePoints' rounded whole count. Example: "99.5" becomes pointsToExchange 99.5 and text
		// "99.50", but at rate 0.1 the rebate is computed from 100 points.
		BigDecimal b = new BigDecimal(pointStr);
		String pointValue = decimalFormat.format(b);
		pointsToExchange = Double.parseDouble(pointValue);
		double rebateValue = RebateCalculator.multiply(parsePoints(pointStr), exchangeRate);
		// The minimum is checked first, so a value that fails both checks shows only the minimum
		// message.
		if(pointsToExchange<minAmount){
			showErrorDialog("您输入的积分值不能小于"+minAmount);
		}else if(pointsToExchange>usableAmount){
			showErrorDialog("您当前积分不足！");
		}else{
			showConfirmDialog("您将使用"+pointValue+"积分兑换为"+currencyFormat.format(rebateValue)+"返利券\n是否确定兑换？");	
		}
	}
	/**
	 * 错误提示
	 * @param message
	 */
	private void showErrorDialog(String message) {

		errorDialog = new Dialog_1Txt_1Btn(this,message,"确定",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isFinishing()){
					errorDialog.dismiss();
				}
				// Clamps an over-limit amount to the usable amount and writes its whole part into
				// the field. Example: usable 150.7 puts "150" in the field but keeps 150.7 for the
				// request. The watcher fired by setText writes its preview first, and the value
				// computed here then replaces it.
				if(pointsToExchange>usableAmount){
					pointsToExchange = usableAmount;
					pointsEdit.setText(""+(int)pointsToExchange);
					rebateValue = RebateCalculator.multiply(pointsToExchange, exchangeRate);
					rebateText.setText(currencyFormat.format(rebateValue)+"");
				}

			}
		});
		// A dialog is shown or dismissed only while the activity is not finishing, so no window is
		// attached to an activity that is going away.
		if(!isFinishing()){
			errorDialog.show();
		}
	}
	/**
	 * 兑换确认对话框
	 * @param message
	 */
	private void showConfirmDialog(String message){
		// The first listener only closes the dialog. The second closes it and then sends the
		// exchange for the current pointsToExchange.
		confirmDialog = new Dialog_1Txt_2Btn(this,message,"取消","确定",new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isFinishing()){
					confirmDialog.dismiss();
				}

			}
		},new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isFinishing()){
					confirmDialog.dismiss();
				}
				requestExchange();

			}
		});
		if(!isFinishing()){
			confirmDialog.show();
		}
	}
	/**
	 * 请求兑换
	 */
	private void requestExchange(){
		
		RequestConfig config = new RequestConfig();
		config.url = "https://www.store.example/api/pointpay/exchange";
		config.parser = new FlagMsgParse();
		HashMap<String, String> params = new HashMap<String, String>();
		// The amount is sent with two decimals, for example 150 as "150.00".
		params.put("amount", ""+decimalFormat.format(pointsToExchange)+"");
		config.params = params;
		sendRequestWithLoading(1, true, config, new ResultCallback<Object>() {

			@Override
			public void onResult(Object result, boolean success) {
				// Flag "1" shows a success toast and closes the screen. Flag "2" opens the account
				// prompt with the message. Any other flag toasts the message. A null result or an
				// empty flag does nothing.
				if(result!=null){
					FlagMsg flag = (FlagMsg)result;
					if(!TextUtils.isEmpty(flag.getFlag())){
						//返回码1为兑换成功
						if(flag.getFlag().equals("1")){
							DisplayUtils.AlertUtil.showToast(getApplicationContext(), "兑换成功");
							finish();
						}else if(flag.getFlag().equals("2")){
							showLoginPrompt(flag.getMsg());
						}else{
							DisplayUtils.AlertUtil.showToast(getApplicationContext(), flag.getMsg());
						}
					}

				}
			}
		});
	}
	/**
	 * 提示对话框，确定后打开账户资料页
	 * @param message
	 */
	private void showLoginPrompt(String message){
		final ConfirmDialog dialog = new ConfirmDialog(this);
		// The message is rendered as HTML. Confirming opens NormalWebActivity with a "url" extra
		// for the account page and closes the dialog; cancelling only closes it.
		dialog.showNoticeHtml(message);
		dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				Intent intent=new Intent();
				intent.setClass(CardIntegralRebateActiviteActivity.this, NormalWebActivity.class);
				
				
				intent.putExtra("url", "https://www.store.example/webview/app.do?url=https://www.store.example/zt/app/static/perData/dataAccount.html");
				startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.setButtonTexts("取消","确定");
		dialog.show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.exchange_tv_rebateexchange:
			// Until a rules response has arrived, the minimum and usable limits are still 0, so
			// the exchange is refused with a toast.
			if(rulesLoaded){
				submitExchange();
			}else{
				DisplayUtils.AlertUtil.showToast(getApplicationContext(), "暂不可兑换积分");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Rewrites the field's text as it changes, following three rules: at most two digits after the
	 * dot, a lone dot becomes "0.", and a leading zero may only be followed by a dot.
	 */
	public void limitDecimalPlaces(final EditText editText) {

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.toString().contains(".")) {
					// Keeps two digits after the first dot, for example "1.234" becomes "1.23",
					// and moves the cursor to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						// setText re-enters this watcher. Each rewritten text passes all three
						// checks, so the re-entry ends after one pass.
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// A lone dot becomes "0." with the cursor after it.
				if (s.toString().trim().equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading zero followed by anything but a dot is cut back to "0": "05" becomes
				// "0", while "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
