/*
 * Registers an account by phone number: the user requests an SMS code, fills in the code, a user
 * name and two passwords, and the screen posts a registration request, then on success logs in
 * with the same phone and password. Clicks are routed through onClick by view id, and each network
 * step goes through getDataFromServer with a callback that starts the next step only when the
 * reply carries a user id. TimerCountIdent and MyTextWatch both change the send button, and the
 * static watchTurn flag decides whether the watcher may still do so once a code has been sent.
 * After login the user details are saved to MySharedPreferences and MainActivity is opened.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.net.RequestVo;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.RegisterParser;
import com.brarorex.util.CommonUtil;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.util.ToastUtils;
import com.brarorex.util.V;
import com.brarorex.vo.Responses;
import com.brarorex.vo.UserInfo;

import java.util.HashMap;

public class RegisterMobileActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private EditText phone;
	private EditText code;
	private EditText username;
	private EditText password1;
	private EditText password2;
	private Button sure;
	private Button send;
	private MyTextWatch textWatch;
	/**
	 * Starts true in init and becomes false once the server returns a numeric reply to the code
	 * request; while false, MyTextWatch leaves the send button alone so the countdown keeps
	 * control of it. Being static, it is shared by every instance of this activity.
	 */
	public static boolean watchTurn;
	private TimerCountIdent timer;
	private Context mContext;
	/**
	 * Holds the numeric reply string from the code request.
	 */
	private String SmsCode;
	private TextView title;
	private TextView tvRight;
	private LinearLayout search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_register_new);
		mContext = this;
		init();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("手机注册");
		tvRight = (TextView) findViewById(R.id.right_tv);
		tvRight.setText("邮箱注册");

		search = (LinearLayout) findViewById(R.id.search);
		search.setOnClickListener(this);

		send = (Button) findViewById(R.id.getCode);
		send.setOnClickListener(this);
		// 120000 ms with 1000 ms ticks gives a 120-second lockout on the send button, shown as a
		// falling seconds count.
		timer = new TimerCountIdent(120000, 1000, send);

		sure = V.f(this, R.id.sureBtn);
		sure.setOnClickListener(this);
		phone = V.f(this, R.id.phone);
		code = V.f(this, R.id.verificationCode);
		username = V.f(this, R.id.userName);
		password1 = V.f(this, R.id.password1);
		password2 = V.f(this, R.id.password2);
		textWatch = new MyTextWatch();
		// Set before the listener is attached so the first edits of the phone field already toggle
		// the send button.
		watchTurn = true;
		phone.addTextChangedListener(textWatch);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search: // 邮箱注册
			// Opens RegisterNewActivity without finishing this screen, so going back returns here.
			Intent intent = new Intent(RegisterMobileActivity.this, RegisterNewActivity.class);
			startActivity(intent);
			break;
		case R.id.getCode:
			String mobilePhoneNoStr = phone.getText().toString().trim();
			// Empty input is checked first so it gets its own message; only non-empty input
			// reaches the format check.
			if (mobilePhoneNoStr.equals("")) {
				ToastUtils.show(mContext, "手机号不能为空");
			} else if (!(CommonUtil.isValidMobiNumber(mobilePhoneNoStr))) {
				ToastUtils.show(mContext, "请输入正确的11位手机号码");
			} else {
				// The countdown starts when the request is sent, not when the reply arrives, so
				// the button stays locked even if the reply turns out to be an error.
				timer.start();
				RequestVo reqVo = new RequestVo();
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("phone", mobilePhoneNoStr);
				hm.put("type", String.valueOf(2));
				hm.put("code", "1");
				reqVo.requestUrl = "http://203.0.113.10:8080/api/regist/message";
				reqVo.reqMap = hm;
				reqVo.parserJson = new FindPasswordParser();
				getDataFromServer(1, true, reqVo, new DataCallback<Responses>() {

					@Override
					public void processData(Responses response, boolean paging) {
						if (response != null && response.getResponse() != null) {
							// A reply made of digits is taken as success; any other text is
							// treated as a server message and shown to the user as is.
							if (MyTimeUtils.isNum(response.getResponse())) {
								// Freezes MyTextWatch so editing the phone number cannot re-enable
								// the send button during the countdown.
								watchTurn = false;
								SmsCode = response.getResponse();
								ToastUtils.show(mContext, "短信已发送");

							} else {
								ToastUtils.show(mContext, response.getResponse());
							}
						}

					}
				});
			}
			break;
		case R.id.sureBtn:
			// Checks run in order and stop at the first failure, each with its own toast; for
			// example, a filled phone with an empty code reports the code and never reaches the
			// user name check.
			if (TextUtils.isEmpty(phone.getText().toString().trim())) {
				ToastUtils.show(mContext, "请输入手机号码！");
			} else if (TextUtils.isEmpty(code.getText().toString().trim())) {
				ToastUtils.show(mContext, "验证码不能为空！");
			}else if (TextUtils.isEmpty(username.getText().toString().trim())) {
				ToastUtils.show(mContext, "用户名不能为空");
			} else if (!CommonUtil.isValidUserName(username.getText().toString().trim())) {
				ToastUtils.show(mContext, "用户名格式错误，请重新输入");
			} else if (TextUtils.isEmpty(password1.getText().toString().trim())
					|| TextUtils.isEmpty(password2.getText().toString().trim())) {
				ToastUtils.show(mContext, "密码不能为空");
			} else if (!CommonUtil.isValidPwd(password1.getText().toString()
					.trim())) {
				ToastUtils.show(mContext, "密码格式错误，请重新输入");
			} else if (!checkPasswordSame()) {
				ToastUtils.show(mContext, "密码输入不一致请重新输入");
			} else {
				// 这儿开始请求数据

				RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = "http://203.0.113.10:8080/api/regist/register";
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("phone", phone.getText().toString().trim());
				hm.put("password", password1.getText().toString().trim());
				hm.put("code", code.getText().toString().trim());
				// The user name passes through MyTimeUtils.toGBKString before being sent as
				// loginid, while phone, password and code go as trimmed text.
				String userNameStr = MyTimeUtils.toGBKString(username.getText().toString().trim());
				hm.put("loginid", userNameStr);
				reqVo.reqMap = hm;
				reqVo.parserJson = new RegisterParser();
				getDataFromServer(1, true, reqVo, new DataCallback<UserInfo>() {

					@Override
					public void processData(UserInfo userInfo, boolean paging) {
						// Only a parsed user with a user id counts as success; any other reply
						// ends the flow with no message from this class.
						if (null != userInfo && null != userInfo.getUserid()) {
							// 注册成功后开始登陆
							ToastUtils.show(mContext, "手机号码注册成功！");
							//直接登录
							RequestVo reqVo = new RequestVo();
							reqVo.requestUrl = "http://203.0.113.10:8080/api/user/login";
							HashMap<String, String> hm = new HashMap<String, String>();
							// The phone and password fields are read again here, when the reply
							// arrives, rather than taken from the values sent to register.
							hm.put("account", phone.getText().toString().trim());
							hm.put("password", password1.getText().toString().trim());
							reqVo.reqMap = hm;
							reqVo.parserJson = new RegisterParser();
							getDataFromServer(1, true, reqVo,
									new DataCallback<UserInfo>() {

										@Override
										public void processData(UserInfo userInfo, boolean paging) {
											if (null != userInfo && null != userInfo.getUserid()) {
												// Clears the other preferences store, named in full,
												// before the values below are written to the
												// imported MySharedPreferences.
												com.brarorex.wm.overall.util.MySharedPreferences
														.clearAll(mContext);
												MySharedPreferences
														.setString(
																mContext,
																MySharedPreferences.userName,
																userInfo.getUsername());
												// The password is stored through
												// CryptoUtil.encryptPassword, not as typed.
												MySharedPreferences.setString(
														mContext,
														MySharedPreferences.password,
														CryptoUtil.encryptPassword(mContext, password1.getText()
																.toString()
																.trim()));
												MySharedPreferences.setString(
														mContext,
														MySharedPreferences.userId,
														userInfo.getUserid());
												MySharedPreferences
														.setString(
																mContext,
																MySharedPreferences.userSession,
																userInfo.getUsersession());
												MySharedPreferences
														.setString(
																mContext,
																MySharedPreferences.picUrl,
																userInfo.getPicUrl());
												MySharedPreferences
														.setString(
																mContext,
																MySharedPreferences.crmMemberId,
																userInfo.getCrmMemberId());
												// 跳转到主页
												Intent intent = new Intent(
														mContext,
														MainActivity.class);
												// Starts MainActivity only after every value above
												// has been saved.
												startActivity(intent);
											}
										}
									});

						}
					}
				});
			}
			break;
		default:
			break;
		}
	}

	// 判断两次密码是否一致
	private boolean checkPasswordSame() {
		// Compares the trimmed text of both fields, matching the trimming used by the empty checks
		// and the request.
		return password1.getText().toString().trim()
				.equals(password2.getText().toString().trim());
	}

	/**
	 * Drives the send button's lockout: each tick disables the button and shows the seconds left,
	 * and finishing restores it for another request.
	 */
	public class TimerCountIdent extends CountDownTimer {

		private TextView bnt;

		/**
		 * 
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 * @param bnt
		 *            按钮
		 */
		public TimerCountIdent(long millisInFuture, long countDownInterval,
				TextView bnt) {
			super(millisInFuture, countDownInterval);
			this.bnt = bnt;
		}

		public TimerCountIdent(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			bnt.setClickable(true);
			bnt.setBackgroundResource(R.drawable.other_bg);
			bnt.setTextColor(getResources().getColor(R.color.white));
			// The button becomes clickable again and its label changes to a retry prompt.
			bnt.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bnt.setClickable(false);
			bnt.setBackgroundResource(R.drawable.login_btn);
			bnt.setTextColor(getResources().getColor(R.color.cl_gray_888888));
			// Integer division drops the fraction, so 119400 ms left shows as "119s".
			bnt.setText(millisUntilFinished / 1000 + "s");
		}

	}

	class MyTextWatch implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// s is the full field text, so the button is enabled only at exactly 11 characters; 10
			// or 12 characters disable it.
			if (s.length() == 11) {
				if (watchTurn) {
					send.setBackgroundResource(R.drawable.add_to_shopcar);
					send.setClickable(true);
				}
			} else {
				if (watchTurn) {
					send.setBackgroundResource(R.drawable.unable_btn);
					send.setClickable(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its ticks no longer reach the send button after the activity is
		// destroyed.
		timer.cancel();
	}
}
