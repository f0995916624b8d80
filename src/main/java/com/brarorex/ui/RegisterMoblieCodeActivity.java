/*
 * Completes a phone registration with a password sent by SMS: the phone number arrives in the
 * "phone" intent extra, the user types the received password, and the screen registers and then
 * logs in with that pair. A 120-second MyCountDown starts when the screen is created and keeps the
 * resend button unclickable until it finishes; a successful resend restarts it. On login success
 * the user details are saved to MySharedPreferences and MainActivity is opened.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.net.RequestVo;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.RegisterParser;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.Responses;
import com.brarorex.vo.UserInfo;

import java.util.HashMap;

public class RegisterMoblieCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private Button register;
	private TextView title;
	private LinearLayout search;
	private EditText password;
	private Button resend;
	private MyCountDown mCountDown;
	/**
	 * Filled from the "phone" intent extra; stays null if that extra is missing.
	 */
	private String phone;
	private TextView sencond;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_mobile_code);
		mContext = this;
		mCountDown = new MyCountDown(120000, 1000);
		// The timer starts before init assigns sencond and resend; this works because
		// CountDownTimer delivers ticks through the main thread's message queue, which runs only
		// after onCreate returns.
		mCountDown.start();
		if (getIntent() != null) {
			phone = getIntent().getStringExtra("phone");
		}
		init();
	}

	private void init() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.quite_register);
		search = (LinearLayout) findViewById(R.id.search);
		// The top-right switch is hidden, so this screen offers no jump to another registration
		// form.
		search.setVisibility(View.GONE);
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
		password = (EditText) findViewById(R.id.password);
		resend = (Button) findViewById(R.id.resend);
		resend.setOnClickListener(this);
		// Locked at start to match the countdown that onCreate has already started.
		resend.setClickable(false);
		sencond = (TextView) findViewById(R.id.second);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.register:
			final String passwordStr = password.getText().toString().trim();
			// Only emptiness is checked; the trimmed SMS password is sent without further
			// validation.
			if (passwordStr.equals("")) {
				ToastUtils.show(mContext, "请输入您收到的短信密码！");
			} else {
				// 这儿开始请求数据
				RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = "http://203.0.113.10:8080/api/user/moblienum";
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("phone", phone);
				hm.put("password", passwordStr);
				reqVo.reqMap = hm;
				reqVo.parserJson = new RegisterParser();
				getDataFromServer(1, true, reqVo, new DataCallback<UserInfo>() {

					@Override
					public void processData(UserInfo userInfo, boolean paging) {
						// Success requires a parsed user with a user id; the same phone and typed
						// password are then used to log in.
						if (null != userInfo && null != userInfo.getUserid()) {
							// 注册成功后开始登陆
							ToastUtils.show(mContext, "手机号码注册成功！");

							RequestVo reqVo = new RequestVo();
							reqVo.requestUrl = "http://203.0.113.10:8080/api/user/login";
							HashMap<String, String> hm = new HashMap<String, String>();
							hm.put("account", phone);
							// passwordStr is final, so these nested callbacks use the value
							// captured at submit time, not the field's current text.
							hm.put("password", passwordStr);
							reqVo.reqMap = hm;
							reqVo.parserJson = new RegisterParser();
							getDataFromServer(1, true, reqVo,
									new DataCallback<UserInfo>() {

										@Override
										public void processData(UserInfo userInfo, boolean paging) {
											if (null != userInfo
													&& null != userInfo
															.getUserid()) {
												// Clears the other preferences store first; no
												// crmMemberId is written in this flow.
												com.brarorex.wm.overall.util.MySharedPreferences
														.clearAll(mContext);
												MySharedPreferences
														.setString(
																mContext,
																MySharedPreferences.userName,
																userInfo.getUsername());
												// Saved through CryptoUtil.encryptPassword rather
												// than as typed.
												MySharedPreferences
														.setString(
																mContext,
																MySharedPreferences.password,
																CryptoUtil.encryptPassword(mContext, passwordStr));
												MySharedPreferences
														.setString(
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
												// 跳转到主页
												Intent intent = new Intent(
														mContext,
														MainActivity.class);
												startActivity(intent);
											}
										}
									});

						}
					}
				});

			}
			break;
		case R.id.resend:
			RequestVo reqVo = new RequestVo();
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("phone", phone);
			hm.put("type", "2");
			reqVo.requestUrl = "http://203.0.113.10:8080/api/send-message";
			reqVo.reqMap = hm;
			reqVo.parserJson = new FindPasswordParser();
			getDataFromServer(1, true, reqVo, new DataCallback<Responses>() {

				@Override
				public void processData(Responses response, boolean paging) {
					// Any non-null reply counts as sent without its content being inspected, and
					// only then does the countdown restart.
					if (response != null && response.getResponse() != null) {
						ToastUtils.show(mContext, "短信验证码已发送到您的手机！");
						mCountDown.start();
					}
				}
			});
			break;

		default:
			break;
		}
	}

	class MyCountDown extends CountDownTimer {
		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Sets the final zero-second text and reopens the resend button.
			sencond.setText("您可以在0秒后重新请求");
			resend.setClickable(true);
			mCountDown.cancel();
		}

		@Override
		public void onTick(long second) {
			// Integer division drops the fraction, so 95600 ms left shows 95 seconds.
			sencond.setText("您可以在" + second / 1000 + "秒后重新请求");
			resend.setClickable(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCountDown != null) {
			// Stops pending ticks so they do not update views after the activity is destroyed.
			mCountDown.cancel();
		}
	}

}
