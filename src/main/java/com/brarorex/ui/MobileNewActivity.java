/*
 * Final step of changing the bound number: the user enters a new number, requests an SMS code for
 * it, and submits both codes. It relies on the extras set by MobileSMSVerifyActivity, which are
 * the old number and the code already accepted for it. It sends these to the change endpoint
 * together with the new number and its code. On success it writes the new number under both stored
 * keys and closes itself along with the verification screen, reached through that screen's static
 * instance. The resend countdown is kept in a static field so that a new instance can reattach its
 * button in onResume.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.ResultMessageParse;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.Responses;
import com.brarorex.vo.ResultMessage;

import java.util.HashMap;

import org.apache.http.message.BasicHeader;

public class MobileNewActivity extends BaseFragment implements OnClickListener {
	private RelativeLayout backButton;// 返回Button
	private TextView titleText;// 标题TextView
	private TextView codeButton;// 验证码TextView
	private EditText phoneInput;// 新手机号EditText
	private EditText codeInput;// 验证码EditText
	private Button submitButton;// 提交Button
	private String prePhone;//原手机号
	private String newPhone;//新手机号
	private String oldCode;//原验证码
	private String inputCode;//新验证码
	/**
	 * Static, so a running countdown outlives this activity instance; onResume points it at the
	 * current button.
	 */
	private static CodeCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_new_phone);
		// The code already accepted for the old number; it is sent as code1 on submit.
		oldCode=getIntent().getStringExtra("Code");
		prePhone=getIntent().getStringExtra("prephone");

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (countDownTimer != null) {
			// Rebinds the timer to this instance's view so each tick updates the button that is
			// visible.
			countDownTimer.setTextView(codeButton);
		}
	}

	// 初始化内容
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("新手机号");
		codeButton = (TextView) findViewById(R.id.tv_code);
		codeButton.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.edt_phone);
		codeInput = (EditText) findViewById(R.id.edt_code);
		submitButton = (Button) findViewById(R.id.btn_next);
		submitButton.setOnClickListener(this);
		// 监听手机号
		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// 确定修改
	private void submitNewPhone() {
		// The number is read again here, so the field's current text is what gets submitted.
		newPhone = phoneInput.getText().toString().trim();
		if (newPhone.equals("")) {
			ToastUtil.showToast(this, "请输入您的手机号码！");
			return;
		} else if (!Validator.isValidPhone(newPhone)) {
			ToastUtil.showToast(this, "您输入的手机号码格式不正确！");
			return;
		}
		inputCode = codeInput.getText().toString().trim();
		if (inputCode.equals("")) {
			ToastUtil.showToast(this, "请输入短信验证码！");
			return;
		}
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/phone/changePhone2017";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("prePhone", prePhone);
		map.put("code1", oldCode);
		map.put("code2", inputCode);
		map.put("postPhone", newPhone);
		config.params = map;
		config.parser = new FindPasswordParser();
		sendRequest(1, false, config, new ResultCallback<Responses>() {
			@Override
			public void onResult(Responses data, boolean errorNoData) {
				if (data != null && data.getResponse() !=null) {
					// Success is detected by the reply text containing the "phone number changed
					// successfully" phrase. Any other text is shown as a toast, and a null reply
					// does nothing.
					if(data.getResponse().contains("手机号更换成功")){
						//	保存新手机号
						new UserDao(MobileNewActivity.this).saveValue(ConfigKeys.mobileKey, newPhone);
						new UserDao(MobileNewActivity.this).saveValue(ConfigKeys.crmMobileKey, newPhone);
						ToastUtil.showToast(MobileNewActivity.this, "手机号更换成功！");
						// The null check is needed because instance is only set once
						// MobileSMSVerifyActivity has been created; finishing it means back does
						// not return to the verification step.
						if (MobileSMSVerifyActivity.instance != null) {
							MobileSMSVerifyActivity.instance.finish();
						}
						finish();
					}else {
						ToastUtil.showToast(MobileNewActivity.this, data.getResponse());
					}
				}
			}
		});
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tv_code:
				requestCode();
				break;
			case R.id.btn_next:
				submitNewPhone();
				break;
		}
	}

	private void requestCode() {
		newPhone = phoneInput.getText().toString().trim();
		if (newPhone.equals("")) {
			ToastUtil.showToast(this, "请输入您的手机号码！");
			return;
		} else if (!Validator.isValidPhone(newPhone)) {
			ToastUtil.showToast(this, "您输入的手机号码格式不正确！");
			return;
		}
		// 获取短信验证码
		RequestConfig config = new RequestConfig();
		// This is a different endpoint from the old-number request, and it sends no image code or
		// randomKey.
		config.url = "https://www.shop.example/api/common/sendMessageVerficationCode2";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", newPhone);
		map.put("type", "1");
		config.params = map;
		config.parser = new ResultMessageParse();
		// The new number is also sent encrypted in the AppPhone header.
		sendRequestWithHeaders(1, false, config, ApiClient2.appendHeader(this, new BasicHeader("AppPhone", CryptoUtil.encryptWithBuiltinKey(this, newPhone))), new ResultCallback<ResultMessage>() {
			@Override
			public void onResult(ResultMessage data, boolean errorNoData) {
				if (data != null) {
					if (data.getResult()) {
						// The countdown starts only when the server reports success: 120000 ms
						// with 1000 ms ticks, about two minutes of per-second updates.
						countDownTimer = new CodeCountDownTimer(120000,
								1000, codeButton);
						countDownTimer.start();
					}
					// The server message is shown whether or not the send succeeded.
					ToastUtil.showToast(MobileNewActivity.this, data.getMsg());
				}
			}
		});
	}

	// 倒计时重新获取验证码
	class CodeCountDownTimer extends CountDownTimer {
		/**
		 * Null-checked in both callbacks and replaced through setTextView when the activity is
		 * recreated.
		 */
		private TextView textView;

		public CodeCountDownTimer(long millisInFuture,
				long countDownInterval, TextView textView) {
			super(millisInFuture, countDownInterval);
			this.textView = textView;
		}

		@Override
		public void onFinish() {
			if (textView != null) {
				// The button stays unclickable for every tick and becomes clickable again only
				// here.
				textView.setClickable(true);
				textView.setText("获取验证码");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (textView != null) {
				textView.setClickable(false);
				// Integer division drops the fraction: 45500 ms left shows as 45 followed by the
				// wait text.
				textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
			}
		}

		public void setTextView(TextView textView) {
			this.textView = textView;
		}
	}
}
