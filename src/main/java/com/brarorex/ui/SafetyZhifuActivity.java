/*
 * Sets or changes the payment password through an SMS check. On start, a GET asks the server
 * whether a payment password exists and shows either the setup form or a verify panel. That
 * panel's change button switches to the same form with reworded labels. The check-code button
 * sends a code request and starts a 120-second countdown on itself. The submit button sends the
 * phone, the encrypted code and passwords, and the stored user id and session. Both requests
 * report to one onResult, which decides how to read the result from the mode field set by the last
 * click.
 */
package com.brarorex.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.GetErrorParser;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.PrefUtil;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.StringUtils2;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.util.ViewUtil;
import com.brarorex.vo.BaseEntity;
import com.brarorex.vo.Responses;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class SafetyZhifuActivity extends BaseFragment implements View.OnClickListener {

	private Context mContext;

	private RelativeLayout backButton, rightButton;
	private ImageView msgTipsImage;
	private EditText phoneEdit, checkCodeEdit, payPasswordEdit,
			confirmPayPasswordEdit;
	private Button getCheckCodeButton, sureButton;
	private LinearLayout bodyLayout,verifyBodyLayout;
	private Button changeCodeButton;
	private TextView redTipsView,phoneText,pass1Text,pass2Text;

	private TextView titleView;

	/**
	 * Created once in initViews and reused for each code request; it is cancelled in onDestroy so
	 * it stops touching the button after the screen is gone.
	 */
	private CodeCountDownTimer codeTimer;
	/**
	 * Holds the last all-digit response text from the check-code request.
	 */
	private String numericResponse;
	/**
	 * Holds 0 after the check-code button and 1 after the change or submit buttons; onResult picks
	 * its branch from whatever value it holds when the callback runs.
	 */
	private int mode;
	
	private boolean hasNoPayPassword;// 是否没有支付密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_zhifu);
		mContext = this;

		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		rightButton = (RelativeLayout)findViewById(R.id.rightBtn);
		titleView.setText("支付密码");
		backButton.setOnClickListener(this);

		msgTipsImage = (ImageView)findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

		phoneEdit = (EditText) findViewById(R.id.phoneNum);
		checkCodeEdit = (EditText) findViewById(R.id.checkCode);
		payPasswordEdit = (EditText) findViewById(R.id.payPassword);
		confirmPayPasswordEdit = (EditText) findViewById(R.id.confirmPayPassword);

		getCheckCodeButton = (Button) findViewById(R.id.getCheckCodeBtn);
		getCheckCodeButton.setOnClickListener(this);

		// 120000 ms in total with 1000 ms ticks: the button label counts down from about 119s, and
		// onFinish makes the button clickable again.
		codeTimer = new CodeCountDownTimer(120000, 1000, getCheckCodeButton);

		sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(this);

		bodyLayout = (LinearLayout)ViewUtil.findView(this,R.id.body);
		verifyBodyLayout = (LinearLayout)ViewUtil.findView(this,R.id.vbody);
		changeCodeButton = (Button)ViewUtil.findView(this,R.id.changeCode);
		changeCodeButton.setOnClickListener(this);
		redTipsView = (TextView)ViewUtil.findView(this,R.id.redTips);
		phoneText = (TextView)ViewUtil.findView(this,R.id.phoneText);
		pass1Text = (TextView)ViewUtil.findView(this,R.id.pass1Text);
		pass2Text = (TextView)ViewUtil.findView(this,R.id.pass2Text);

		HttpHelper.get(this, "https://www.shop.example/api/valipay",
				ApiClient2.buildCommonHeaders(mContext),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String arg3) {
						// Only an exact match with the server's no-payment-password message
						// counts. Any other text, including an empty body, is taken as a password
						// already set. No failure handler is given, so on a failed request both
						// layouts keep their inflated visibility.
						hasNoPayPassword = !TextUtils.isEmpty(arg3)
								&& arg3.equals("您还没有设置支付密码！");

						if (hasNoPayPassword) {// 没有设置支付密码
							bodyLayout.setVisibility(View.VISIBLE);
							phoneEdit.requestFocus();
							verifyBodyLayout.setVisibility(View.GONE);
						} else {// 已经设置过支付密码
							bodyLayout.setVisibility(View.GONE);
							verifyBodyLayout.setVisibility(View.VISIBLE);
						}
					} 

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.changeCode:
			// Reuses the setup form for changing an existing password; only the labels change, and
			// the red tips line is hidden.
			mode = 1;
			bodyLayout.setVisibility(View.VISIBLE);
			verifyBodyLayout.setVisibility(View.GONE);
			redTipsView.setVisibility(View.GONE);
			phoneEdit.requestFocus();
			phoneText.setText("请输入您已绑定的手机号");
			pass1Text.setText("请输入新的支付密码");
			pass2Text.setText("请再输入一遍新的支付密码");
			break;
		case R.id.getCheckCodeBtn:
			// Set before validation, so even a rejected phone number switches onResult to the
			// check-code branch.
			mode = 0;
			String phone = phoneEdit.getText().toString().trim();
			if (phone.equals("")) {
				ToastUtil.show(mContext, "手机号不能为空");
			} else if( !Validator.isValidPhone(phone)) {
				ToastUtil.show(mContext, "请输入正确的11位手机号码");
			} else {

				RequestConfig config = new RequestConfig();
				config.url = "https://www.shop.example/api/regist/message";
				HashMap<String, String> map = new HashMap<String, String>();
				
				map.put("phone", phone);
				// type and code are fixed at 2 for this request, while the submit request sends
				// code 1.
				map.put("type", "2");
				map.put("code", "2");
				config.params = map;
				config.parser = new FindPasswordParser();
				// The phone number is also sent encrypted in an AppPhone header, which
				// ApiClient2.appendHeader adds to the common headers.
				Header header = new BasicHeader("AppPhone",CryptoUtil.encryptHeader(this, phone));

				sendRequestWithHeaders(1, true, config,ApiClient2.appendHeader(this,header), checkCodeCallback);
				// The countdown starts as soon as the request is handed off, not when the reply
				// arrives, so the button stays locked even if sending fails.
				codeTimer.start();
			}

			break;
		case R.id.sure:
			mode = 1;
			String payPhone = phoneEdit.getText().toString().trim();
			String checkCode = checkCodeEdit.getText().toString().trim();
			String payPwd = payPasswordEdit.getText().toString().trim();
			String confirmpayPwd = confirmPayPasswordEdit.getText().toString()
					.trim();
			// Checks run in order and stop at the first failure; unlike the login password screen,
			// the pay password gets no format check here.
			if (payPhone.equals("")) {
				ToastUtil.show(mContext, "请输入您的手机号码！");
			} else if(!Validator.isValidPhone(payPhone)) {
				ToastUtil.show(mContext, "您输入的手机号码格式不正确！");
			} else if (checkCode.equals("")) {
				ToastUtil.show(mContext, "短信校验码不能为空");
			} else if (payPwd.equals("")) {
				ToastUtil.show(mContext, "请输入支付密码！");
			} else if (confirmpayPwd.equals("")) {
				ToastUtil.show(mContext, "请再次输入支付密码！");
			} else if (!payPwd.equals(confirmpayPwd)) {
				ToastUtil.show(mContext, "密码输入不一致请重新输入");
			} else {
				RequestConfig config = new RequestConfig();
				config.url = "https://www.shop.example/api/paypassword/updateInSecret";

				HashMap<String, String> map = new HashMap<String, String>();
				// The check code and both password copies are encrypted separately, while the
				// phone goes in plain text in the body; the user id and session are read from
				// UserDao at the time of the click.
				map.put("keyword", CryptoUtil.encrypt(mContext, checkCode));
				map.put("phone", payPhone);
				map.put("payPassword", CryptoUtil.encrypt(mContext, payPwd));
				map.put("confirmPayPassword", CryptoUtil.encrypt(mContext, confirmpayPwd));
				map.put("Userid",
						new UserDao(mContext).queryValue(ConfigKeys.userId));
				map.put("Usersession",
						new UserDao(mContext).queryValue(ConfigKeys.userSessionKey));
				map.put("flag", "safety");
				map.put("code", "1");
				config.params = map;
				// GetErrorParser is used here, and onResult's submit branch casts the result to
				// BaseEntity so that its error text can be shown.
				config.parser = new GetErrorParser();

				sendRequest(1, true, config,
						new ResultCallback<Object>() {
							@Override
							public void onResult(Object obj,boolean loadFromCache) {
								SafetyZhifuActivity.this.onResult(obj);
							}
						});

			}

			break;
		}
	}

	/**
	 * Used by the check-code request; it forwards to onResult just like the submit callback,
	 * leaving mode to tell the two apart.
	 */
	private ResultCallback<Object> checkCodeCallback = new ResultCallback<Object>() {
		@Override
		public void onResult(Object obj, boolean loadFromCache) {
			SafetyZhifuActivity.this.onResult(obj);
		}
	};

	public void onResult(Object obj) {
		switch (mode) {
		case 0: // 短信验证码
			if (obj != null) {
				Responses entity = (Responses) obj;
				if (entity.getResponse() != null) {
					// An all-digit response is taken as a sent SMS and stored; any other text is
					// shown to the user as it is.
					if(StringUtils2.isNumeric(entity.getResponse())) {
						numericResponse = entity.getResponse();
						ToastUtil.show(mContext, "短信已发送");
					} else {
						ToastUtil.show(mContext, entity.getResponse());
					}

				}
			}

			break;
		case 1:// 提交
			if (obj != null) {
				BaseEntity entity = (BaseEntity) obj;
				// Only the exact success text opens the confirmation dialog; otherwise the error
				// text is preferred over the response text.
				if (entity.getResponse() != null && entity.getResponse().equals("更新成功！")) {
					String msg = entity.getResponse();
					
					successDialog = new Dialog(this, R.style.CustomDialog);
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.dialog_address_error, null);
					int width = view.getWidth();
					int height = view.getHeight();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							width, height);
					params.width = (int) (width * 0.9);
					params.gravity = Gravity.CENTER_VERTICAL;
					view.setLayoutParams(params);
					successDialog.setContentView(view);
					Button call = (Button) view.findViewById(R.id.call);
					TextView phone = (TextView) view
							.findViewById(R.id.phone);
					phone.setText("支付密码已设置成功，若忘记密码可重新修改");
					// Closing the dialog also finishes this activity.
					call.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (successDialog != null) {
								successDialog.dismiss();
							}
							finish();
						}
					});
					successDialog.show();
				} else if (entity.getError().getText() != null) {
					ToastUtil.show(mContext, entity.getError().getText());
				} else if (entity.getResponse() != null) {
					ToastUtil.show(mContext, entity.getResponse());
				}
			}
			break;

		}
	}

	/**
	 * Held as a field so the dialog's button listener can dismiss it before finishing.
	 */
	private Dialog successDialog;

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public class CodeCountDownTimer extends CountDownTimer {
		private TextView button;

		public CodeCountDownTimer(long millisInFuture,
				long countDownInterval, TextView button) {

			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onFinish() {
			button.setClickable(true);
			button.setBackgroundResource(R.drawable.other_bg);
			button.setTextColor(getResources().getColor(R.color.white));
			button.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick makes the button unclickable with the grey style, so repeated taps cannot
			// send another code until onFinish.
			button.setClickable(false);
			button.setBackgroundResource(R.drawable.login_btn);
			button.setTextColor(getResources().getColor(
					R.color.cl_gray_888888));
			// Whole seconds are shown, truncated: 119850 ms left gives 119s.
			button.setText(millisUntilFinished / 1000 + "s");
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		codeTimer.cancel();
	}
}
