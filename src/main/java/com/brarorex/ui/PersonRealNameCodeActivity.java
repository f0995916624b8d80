/*
 * Completes real-name verification by SMS code for a phone number passed in by the previous
 * screen, then logs the user in. getCode asks the server to send an SMS and, on result 1, starts a
 * 120-second countdown kept in a static field, so a later instance opened for the same phone takes
 * over the running countdown. confirm submits the typed code with device data and, on result 1,
 * calls toLogin. The login response decides the next step: hand off to the phone-verification
 * screen (code 101), go back to the captcha screen (code 102), or save the user, sync the cart and
 * either open the main screen through CodeHandler or first bind a WeChat or QQ openId.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.push.PushAlias;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.UserInfo;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 短信验证码实名认证功能。
 * */
public class PersonRealNameCodeActivity extends BaseFragment implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout rightBtnLayout;

	private EditText codeEdit;
	private Button confirmButton;
	private Button getCodeButton;
	private TextView noticeView;

	private String account;
	private String password;
	private String mobilePhone;
	/**
	 * Starts empty but loadIntentExtras overwrites it with the extra, which is null when absent;
	 * toLogin uses StringUtils.isEmpty on it to choose between going straight to the main screen
	 * and binding a third-party account first.
	 */
	private String openId = "";
	private String qqNickName = "";
	private String qqHeadImg = "";
	/**
	 * Defaults to 0 when the extra is missing; toLogin binds WeChat for 0 and QQ for any other
	 * value, but only 1 loads the QQ nickname and avatar extras.
	 */
	private int bindType;

	private Context mContext;
	private DeviceInfo.DeviceInfoBean deviceInfo;

	/**
	 * Static, so the countdown keeps running after this screen closes and a later instance can
	 * reuse it; it drives the button and notice view of whichever instance set them last.
	 */
	private static CodeCountDownTimer sharedTimer;
	private MessageDialog dialog;
	private LoadingDialog2 loadingDialog;

	/**
	 * Created during construction on the main thread, so the delayed messages toLogin sends are
	 * handled on the UI thread.
	 */
	private CodeHandler handler = new CodeHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_check2);
		init();
		mContext = this;
		this.deviceInfo = DeviceInfo
				.buildDeviceInfo(getApplicationContext());
		// Must run before the timer check below, which compares mobilePhone; mobilePhone must be
		// non-null there or equals throws.
		loadIntentExtras();

		// A surviving countdown is kept only if it was started for this same phone, and it is
		// rebound to this instance's views; otherwise it is cancelled and cleared so the next
		// getCode creates a fresh one.
		if (sharedTimer != null) {
			if (mobilePhone.equals(sharedTimer.getPhone())) {
				sharedTimer.setButton(getCodeButton);
				sharedTimer.setNoticeView(noticeView);
				// The regex masks the middle four of eleven digits, e.g. 13812345678 becomes
				// 138****5678; input with no such digit run is left unchanged.
				String notice = "验证码已发送至："
						+ mobilePhone.replaceAll("(\\d{3})\\d{4}(\\d{4})",
								"$1****$2");
				sharedTimer.setNoticeText(notice);
			}else{
				sharedTimer.cancel();
				sharedTimer=null;
			}
		}
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		account = intent.getStringExtra("account");
		password = intent.getStringExtra("password");
		mobilePhone = intent.getStringExtra("mobilePhone");
		openId = getIntent().getStringExtra("openId");
		bindType = intent.getIntExtra("bindType", 0);
		if (bindType == 1) {
			qqNickName = intent.getStringExtra("qqNickName");
			qqHeadImg = intent.getStringExtra("qqHeadImg");
		}
	}

	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);

		rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		rightBtnLayout.setVisibility(View.INVISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("实名认证");

		noticeView = (TextView) findViewById(R.id.tv_notice);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		codeEdit = (EditText) findViewById(R.id.edt_code);

	}

	public void confirm(View v) {
		String code = codeEdit.getText().toString().trim();

		// Empty input stops here with a toast, before the button is disabled.
		if (code == null || "".equals(code)) {
			ToastUtil.show(getApplicationContext(),"请输入验证码");
			return;
		}
		// Blocks repeat submissions until onResult turns the button back on.
		confirmButton.setClickable(false);
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("deviceKey", deviceInfo.getDeviceId());
		params.put("deviceName",
				deviceInfo.getBrand() + " " + deviceInfo.getModel());
		params.put("validateCode", code);
		params.put("mobilePhone", mobilePhone);
		params.put("account", account);
		// Only the encrypted form is sent; the plain password stays in the field because toLogin
		// and the forwarded intents need it.
		params.put("password", CryptoUtil.encryptPassword(getApplicationContext(), password));
		config.url = "https://www.store.example/api/user/smSendCertMessage";
		config.params = params;
		config.parser = new PhoneIdentityParser();
		sendRequestWithLoading(
				1,
				true,
				config,
				new ResultCallback<PhoneIdentity>() {

					@Override
					public void onResult(PhoneIdentity phone,
							boolean extra) {
						confirmButton.setClickable(true);
						if (phone != null) {
							// Result 1 means the code was accepted, so RESULT_OK is set and login
							// starts; any other result shows the server message as HTML, and
							// dismissing that dialog clears the code field. A null result only
							// re-enables the button.
							if (phone.getResult() == 1) {
								ToastUtil.show(getApplicationContext(),"验证成功，正在登录");
								setResult(RESULT_OK);
								toLogin();
							} else {
								dialog = new MessageDialog(
										PersonRealNameCodeActivity.this,
										new MessageDialog.DismissListener() {
											@Override
											public void onDismiss() {
												codeEdit.setText("");
												dialog.dismiss();
											}
										});
								dialog.showNoticeHtml(phone
										.getMsg());
								dialog.show();

							}
						}
					}
				});
	}

	public void getCode(View v) {
		// Created lazily and bound to this phone before the request is sent, but started only when
		// the server reports result 1, so a failed send leaves it idle yet still matched to this
		// phone.
		if (sharedTimer == null) {
			// 120000 ms in total with a 1000 ms tick, so the button counts down from about 120
			// seconds to 1.
			sharedTimer = new CodeCountDownTimer(120000, 1000, getCodeButton);
			sharedTimer.setNoticeView(noticeView);
			sharedTimer.setPhone(mobilePhone);
			String notice = "验证码已发送至："
					+ mobilePhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
			sharedTimer.setNoticeText(notice);
		}

		// onResult re-enables the button; after a successful send the running countdown's onTick
		// disables it again every second until onFinish.
		getCodeButton.setClickable(false);
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("mobilePhone", mobilePhone);
		params.put("account", account);
		params.put("password", CryptoUtil.encryptPassword(getApplicationContext(), password));
		config.url = "https://www.store.example/api/user/smSendCheckMessage";
		config.params = params;
		config.parser = new PhoneIdentityParser();

		// Unlike confirm, this request carries an extra AppPhone header holding the encrypted
		// phone, appended to the headers ApiClient2.appendHeader returns.
		Header header = new BasicHeader("AppPhone",
				CryptoUtil.encryptPhone(this, mobilePhone));
		Header[] headers = ApiClient2.appendHeader(this, header);
		sendRequestWithHeaders(
				1,
				true,
				config,
				headers,
				new ResultCallback<PhoneIdentity>() {

					public void onResult(PhoneIdentity phone,
							boolean extra) {
						getCodeButton.setClickable(true);
						if (phone != null) {
							if (phone.getResult() == 1) {
								sharedTimer.start();
								showSentNotice();
							} else {
								ToastUtil.show(getApplicationContext(),phone.getMsg());
							}
						}
					}
				});

	}

	/**
	 * Countdown tied to one phone; its setters let a new activity instance swap in its own button,
	 * notice view and text while it runs, and a null button or view is skipped in each callback.
	 */
	class CodeCountDownTimer extends CountDownTimer {
		private Button button;
		private TextView noticeView;
		private String noticeText;
		private String phone;

		public CodeCountDownTimer(long millisInFuture, long countDownInterval,
				Button button) {
			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onFinish() {
			if (button != null) {
				button.setClickable(true);
				// At the end the button is made clickable again and gets its original label back.
				button.setText("获取短信校验码");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (button != null) {
				button.setClickable(false);
				// Integer division drops the fraction, e.g. 45600 ms left shows 45 seconds.
				button.setText(millisUntilFinished / 1000 + "秒后重新获取");
			}
			if (noticeView != null) {
				noticeView.setVisibility(View.VISIBLE);
				String notice = mobilePhone.replaceAll(
						"(\\d{3})\\d{4}(\\d{4})", "$1****$2");
				noticeView.setText("验证码已发送至：" + notice);
				// The text left showing is noticeText, which getCode or onCreate built with the
				// masked phone.
				noticeView.setText(noticeText);
			}
		}

		public void setButton(Button button) {
			this.button = button;
		}

		public void setNoticeView(TextView noticeView) {
			this.noticeView = noticeView;
		}

		public void setNoticeText(String notice) {
			this.noticeText = notice;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getPhone() {
			return this.phone;
		}
	}

	/**
	 * Shows the masked phone as soon as the send succeeds, without waiting for the first tick.
	 */
	private void showSentNotice() {
		noticeView.setVisibility(View.VISIBLE);
		String notice = mobilePhone.replaceAll("(\\d{3})\\d{4}(\\d{4})",
				"$1****$2");
		noticeView.setText("验证码已发送至：" + notice);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	// 使用login接口进行登录操作
	protected void toLogin() {

		String pwd = CryptoUtil.encryptPassword(getApplicationContext(),
				password);
		Header[] headers = ApiClient2.buildCommonHeaders(mContext);
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", pwd);
		params.put("deviceKey", deviceInfo.getDeviceId());
		params.put("deviceName",
				deviceInfo.getBrand() + " " + deviceInfo.getModel());

		// The loading dialog is created only if none is showing; it is closed by the 3000 ms timer
		// below or by CodeHandler message 256, whichever runs first.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog2.show(mContext, "", true, false,
					null);
		}
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				loadingDialog = null;

			}
		}, 3000);
		HttpHelper.postWithParams(mContext, "https://www.store.example/api/user/loginInSecretDeviceSM", params,
				headers, new AsyncHttpResponseHandler() {


					@Override
					public void onSuccess(String response) {	//操作成功
						// On both success and failure, any message dialog still open from confirm
						// is closed and the reference cleared.
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = null;

						// A parse failure or any other exception while handling the response is
						// printed and leaves this screen open.
						try {
						System.err.println("the login content is received");

						// The raw response is stored before parsing, and stored again below once a
						// user id is present.
						PrefUtil.putString(mContext, PrefUtil.LOGIN_CONTENT,
								response);

						UserInfo user = JSON.parseObject(response,
								UserInfo.class);
						// Codes 101 and 102 each forward the credentials and third-party data to
						// another verification screen; this activity stays open in both cases.
						if (user != null && user.getCode() == 101) {
							Intent intent = new Intent();
							intent.setClass(mContext, PhoneVerificationActivity.class);
							intent.putExtra("msg",user.getMsg());
							intent.putExtra("account", account);
							intent.putExtra("password",password);
							intent.putExtra("openId", openId);
							intent.putExtra("qqNickName",qqNickName);
							intent.putExtra("qqHeadImg", qqHeadImg);
							intent.putExtra("bindType", bindType);
							startActivity(intent);
						}else
						if (user != null && user.getCode() == 102) {
							Intent intent = new Intent();
							intent.setClass(mContext, PersonRealNamePhoneActivity.class);
							intent.putExtra("msg",user.getMsg());
							intent.putExtra("account", account);
							intent.putExtra("password",password);
							intent.putExtra("openId", openId);
							intent.putExtra("qqNickName",qqNickName);
							intent.putExtra("qqHeadImg", qqHeadImg);
							intent.putExtra("bindType", bindType);
							startActivity(intent);
						}else

						// 判断获取的用户信息是否为空，如果为空表示登录失败
						if (user != null && user.getUserid() != null) {

							UserDao userDao = new UserDao(
									getApplicationContext());
							userDao.saveUserInfo(user);
							PrefUtil.putBoolean(
									mContext,
									PrefUtil.IS_LOGIN,
									true);
							PrefUtil.putString(mContext,
									PrefUtil.password, CryptoUtil.encryptPassword(mContext, password));
							refreshCart();
							loadCart();
							if (StringUtils.isEmpty(openId)) {
								// Without an openId, message 256 opens the main screen after 1000
								// ms; otherwise the bind callback does the navigation.
								handler.sendEmptyMessageDelayed(256, 1000);
							} else {
								if (bindType == 0) {
									bindWeChat(user.getUserid(), user);
								} else {
									bindQq(user.getUserid(), user);
								}
							}
							PrefUtil.putString(mContext,
									PrefUtil.LOGIN_CONTENT,
									response);
							PushAlias.bindAlias(mContext, user.getUserid());
						} else if (user != null
								&& user.getResponse().equals("error")) {
							ToastUtil.show(mContext, user.getError().getText());
							// A response marked error shows its text, then message 2 closes this
							// screen after 1000 ms.
							handler.sendEmptyMessageDelayed(2, 1000);
						}
					} catch(Exception e) {
							e.printStackTrace();
						}
					}

				   //请求失败
					@Override
					public void onFailure( int statusCode, Header[] headers,
							byte[] responseString, Throwable error) {
						super.onFailure( statusCode, headers, responseString,
								error);
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = null;
					}
				});
	}

	/**
	 * Binds the WeChat openId to the new user id; whatever the result, including a null one that
	 * shows a network-error toast, it opens MainActivity and finishes this screen.
	 */
	private void bindWeChat(String userId, UserInfo user) {
		RequestConfig config = new RequestConfig();//请求配置
		config.url = "https://bind.store.example/api/wxauth/bindWx";//请求路径
		HashMap<String, String> params = new HashMap<String, String>();//请求参数

		params.put("userId", userId);
		params.put("openId", openId);

		config.params = params;
		config.parser = new BaseReqParse();
		sendRequestWithLoading(
				1,
				true,
				config,
				new ResultCallback<BaseReq>() {

					@Override
					public void onResult(BaseReq result,
							boolean extra) {
						if (result != null) {
							ToastUtil.show(getApplicationContext(),result.getMsg());
						} else {
							ToastUtil.show(getApplicationContext(),"网络错误");
						}

						Intent intent = new Intent();
						intent.setClass(mContext, MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
	}

	/**
	 * Same flow as bindWeChat but also sends the QQ nickname and avatar, and sets charset flag 1
	 * on the request config.
	 */
	private void bindQq(String userId, UserInfo user) {
		RequestConfig config = new RequestConfig();
		config.url = "https://bind.store.example/qq/qqauthinfo/bind";
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("userId", userId);
		params.put("openId", openId);
		params.put("nickname", qqNickName);
		params.put("headimgurl", qqHeadImg);

		config.params = params;
		config.parser = new BaseReqParse();
		config.setCharsetFlag(1);
		sendRequestWithLoading(
				1,
				true,
				config,
				new ResultCallback<BaseReq>() {

					@Override
					public void onResult(BaseReq result,
							boolean extra) {
						if (result != null) {
							ToastUtil.show(getApplicationContext(),result.getMsg());
						} else {
							ToastUtil.show(getApplicationContext(),"网络错误");
						}

						Intent intent = new Intent();
						intent.setClass(mContext, MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
	}

	/**
	 * Sends the cart refresh POST with the common headers and does not wait for it; the outcome is
	 * only printed to stderr.
	 */
	private void refreshCart() {
		Header[] headers = ApiClient2.buildCommonHeaders(mContext);

		HttpHelper.post(mContext, "https://www.store.example/api/"
				+ "shoppingCart/refreshCar", headers,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error) {
						System.err.println("refreshCar fail");
					}

					@Override
					public void onSuccess(String content) {
						System.err.println("refreshCar success");
					}

				});
	}

	/**
	 * Sends the cart request with carState 100 and a handler that overrides nothing, so its
	 * response does not affect this screen.
	 */
	private void loadCart() {

		Header[] headers = ApiClient2.buildCommonHeaders(mContext);
		final RequestParams params = new RequestParams();
		params.put("carState", "100");
		HttpHelper.postWithParams(mContext, "https://www.store.example/api/"
				+ "shoppingCart/show", params, headers,
				new AsyncHttpResponseHandler() {
				});
	}

	/**
	 * Handles the two delayed messages from toLogin: 256 closes the loading dialog and opens the
	 * main screen, 2 shows a network toast; both then finish this screen, and any other value does
	 * nothing.
	 */
	class CodeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 256) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				loadingDialog = null;
				Intent intent = new Intent();
				intent.setClass(mContext, MainActivity.class);
				startActivity(intent);
				finish();
			}else if (msg.what == 2) {
				ToastUtil.show(mContext, "网络异常，请重新登录");
				finish();
			}

		}

	}

}
