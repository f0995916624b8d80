/*
 * Verifies a new device with an SMS code and then completes the login it was holding back. The
 * launching Intent supplies the phone, account, password and an optional third-party openId.
 * getCode asks the server to text a code and starts a 120-second cooldown on the button. confirm
 * submits the code with this device's id and name, and on success toLogin posts the encrypted
 * password with the same device details and stores the returned user. It then either binds WeChat
 * or QQ through openId or lets VerifyHandler open MainActivity. The cooldown timer and
 * codeSendEnabled are static, so a recreated screen inherits a running countdown.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.device.LoginHelper;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.push.PushAlias;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.DeviceInfo.DeviceInfoBean;
import com.brarorex.util.HttpHelper;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class PhoneVerificationActivity extends BaseFragment implements
		OnClickListener {

	private Context mContext;

	private RelativeLayout backLayout;
	private RelativeLayout rightLayout;
	private TextView titleText;

	private ImageView tipsImage;
	private Button getCodeButton;
	private EditText codeInput;

	/**
	 * account and password are only used by toLogin after the code is accepted. openId starts
	 * empty but is overwritten by the Intent extra, and a non-empty value later decides whether a
	 * binding request follows login.
	 */
	private String account, password,openId = "";// 登录设备需要用到
	private String phone;

	private DeviceInfoBean deviceInfo;
	/**
	 * Shared by every instance: the timer writes false on each tick and true on finish, and init
	 * applies the current value to the new button.
	 */
	public static boolean codeSendEnabled = true;
	/**
	 * Any value other than 0 takes the QQ path in toLogin; a missing extra defaults to 0.
	 */
	private int bindType;//绑定类型 0--表示绑定微信  1--表示绑定QQ
	/**
	 * Created once and reused, so a countdown started on an earlier screen keeps running when the
	 * screen is reopened.
	 */
	private static CodeCountDownTimer countDownTimer;
	private MessageDialog messageDialog;
	private LoadingDialog2 loadingDialog;

	private TextView noticeText;
	private String qqNickName ="";
	private String qqHeadImg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_verification);

		mContext = this;
		readIntentExtras();
		init();
		// Built after init; only confirm and toLogin read it, and both run after a user click.
		deviceInfo = DeviceInfo.buildDeviceInfo(getApplicationContext());

	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// The phone comes from the "msg" extra and must be non-null, because init runs replaceAll
		// on it.
		phone = intent.getStringExtra("msg");
		account = intent.getStringExtra("account");
		password = intent.getStringExtra("password");
		openId = getIntent().getStringExtra("openId");
		bindType = intent.getIntExtra("bindType",0);
		// The QQ nickname and avatar are only read for QQ binding; otherwise they stay "" and
		// bindQq is never reached.
		if(bindType == 1){
			qqNickName = intent.getStringExtra("qqNickName");
			qqHeadImg = intent.getStringExtra("qqHeadImg");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);

		rightLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));

		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("登录验证");

		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		noticeText = (TextView) findViewById(R.id.tv_notice);
		codeInput = (EditText) findViewById(R.id.edt_code);

		if (countDownTimer == null) {
			// 120 000 ms in total with a tick every 1 000 ms, giving a two-minute cooldown between
			// SMS requests.
			countDownTimer = new CodeCountDownTimer(120 * 1000, 1000);
		}
		// Rebinds the shared timer to this screen's button so a countdown already in progress
		// updates the visible button.
		countDownTimer.setButton(getCodeButton);

		// If a countdown from an earlier visit is still running, the button stays unclickable
		// until onFinish.
		getCodeButton.setClickable(codeSendEnabled);

		//电话号码中间四位打码
		String encodePhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
		// The regex keeps the first three and last four digits of an 11-digit run, e.g.
		// 13812345678 becomes 138****5678; a number without such a run is shown unchanged.
		noticeText.setText("您正在使用新设备登录，需验证您绑定的手机号码"+encodePhone);
	}

	/**
	 * Drives the button's label and clickability and the shared flag. The null checks let ticks
	 * update the flag even before a button is attached.
	 */
	class CodeCountDownTimer extends CountDownTimer {
		private Button button;

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (button != null) {
				button.setClickable(true);
				button.setText("获取短信校验码");
			}
			codeSendEnabled = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (button != null) {
				button.setClickable(false);
				// Integer division drops the fraction, e.g. 45 500 ms left shows "45秒后重新获取".
				button.setText(millisUntilFinished / 1000 + "秒后重新获取");
			}
			codeSendEnabled = false;
		}

		public void setButton(Button button) {
			this.button = button;
		}

	}

	/**
	 * The phone travels both as a body parameter and, encrypted, in an AppPhone header appended to
	 * the common headers. A null result leaves the button state as it was.
	 */
	public void getCode(View v) {
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", phone);
		config.url = "https://www.store.example/api/user/sendMessage";
		config.params = params;
		config.parser = new PhoneIdentityParser();

		final Header[] headers = ApiClient2.appendHeader(this, new BasicHeader("AppPhone",
				CryptoUtil.encryptPhone(this, phone)));
		sendRequestWithHeaders(1, true, config, headers,
				new ResultCallback<PhoneIdentity>() {

					@Override
					public void onResult(PhoneIdentity val, boolean isCache) {
						if (val != null) {
							if (val.getResult() == 1) {
								// The countdown starts only after the server reports result 1; any
								// other result shows the server message and re-enables the button
								// instead.
								countDownTimer.start();
								codeSendEnabled = false;
								ToastUtil.show(getApplicationContext(), "短信已发送");
							} else {
								ToastUtil.show(getApplicationContext(),
										val.getMsg());
								getCodeButton.setClickable(true);
							}
						}
					}
				});

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The input is trimmed, so a code of only spaces is rejected before any request is made.
	 */
	public void confirm(View v) {
		String code = codeInput.getText().toString().trim();
		if (null == code || "".equals(code)) {
			ToastUtil.show(getApplicationContext(), "请输入验证码");
			return;
		}

		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("mobilePhone", phone);
		params.put("deviceKey", deviceInfo.getDeviceId());
		// deviceName joins brand and model with one space, e.g. brand "A" and model "B1" give "A
		// B1"; toLogin sends the same pair.
		params.put("deviceName", deviceInfo.getBrand() + " " + deviceInfo.getModel());
		config.url = "https://www.store.example/api/user/validateDevice";
		config.params = params;
		config.parser = new PhoneIdentityParser();

		sendRequest(1, true, config, new ResultCallback<PhoneIdentity>() {

			@Override
			public void onResult(PhoneIdentity phoneIdentity, boolean isCache) {
				if (phoneIdentity != null) {
					if (phoneIdentity.getResult() == 1) {	//验证成功
						ToastUtil.show(getApplicationContext(), "验证成功，正在登录");
						// RESULT_OK is set before the login request, so a caller waiting on this
						// screen sees success even if the later login fails.
						setResult(RESULT_OK);
						toLogin();
					} else {
						// Kept in a field so that toLogin's callbacks can dismiss it; dismissing
						// also clears the code input for another try.
						messageDialog = new MessageDialog(PhoneVerificationActivity.this, new MessageDialog.DismissListener() {
							@Override
							public void onDismiss() {
								codeInput.setText("");
								messageDialog.dismiss();
							}
						});
						messageDialog.showNoticeHtml(phoneIdentity.getMsg());	//验证部通过，展示错误信息
						messageDialog.show();
					}
				}
			}
		});
	}

	/**
	 * Uses the common headers without AppPhone and sends the password encrypted. The response is
	 * handled as a raw JSON string, not through a parser.
	 */
	protected void toLogin() {
		String encryptPwd = CryptoUtil.encryptPassword(getApplicationContext(), password);
		Header[] headers = ApiClient2.buildCommonHeaders(mContext);
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", encryptPwd);
		params.put("deviceKey", deviceInfo.getDeviceId());
		params.put("deviceName", deviceInfo.getBrand() + " " + deviceInfo.getModel());

		String url = "https://www.store.example/api/user/loginInSecretDeviceSM";
		HttpHelper.postWithParams(mContext, url, params, headers, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				//关闭弹框
				if(messageDialog!=null){
					messageDialog.dismiss();
				}
				messageDialog = null;
				UserInfo userInfo = null;
				try {
					// The raw response is saved before parsing and saved again after a successful
					// login.
					PrefUtil.saveString(mContext, PrefUtil.USER_INFO_KEY, content);
					userInfo = JSON.parseObject(content, UserInfo.class);
					// Login counts as successful only when the parsed user has a userid. In that
					// case the user goes to UserDao and LoginHelper, and the login flag and
					// encrypted password go to preferences.
					if (userInfo != null && userInfo.getUserid() != null) {
						UserDao userDao = new UserDao(mContext);
						userDao.saveUserInfo(userInfo);
						PrefUtil.saveBoolean(mContext, PrefUtil.LOGIN_FLAG_KEY, true);
						PrefUtil.saveString(mContext, PrefUtil.password, CryptoUtil.encryptPassword(mContext, password));
						// 登录成功 保存用户
						LoginHelper loginHelper = new LoginHelper(getApplicationContext());
						loginHelper.saveUserInfo(userInfo);
						// The bind callbacks open MainActivity themselves, so the delayed 256
						// message is only sent when there is nothing to bind.
						if (!StringUtils.isEmpty(openId)) {
							if (bindType == 0){
								//绑定微信
								bindWx(userInfo.getUserid(),userInfo);
							}else {
								bindQq(userInfo.getUserid(),userInfo);
							}
						} else {
							handler.sendEmptyMessageDelayed(256, 1000);
						}

						PrefUtil.saveString(mContext, PrefUtil.USER_INFO_KEY, content);
						PushAlias.bindAlias(mContext, userInfo.getUserid());
					} else if (userInfo != null && userInfo.getResponse().equals("error")) {
						ToastUtil.show(mContext, userInfo.getError().getText());
						// Message 2 shows a network-error toast and closes the screen one second
						// after the server's error text.
						handler.sendEmptyMessageDelayed(2, 1000);
					}


				} catch (Exception e) {
					// Any exception, including a JSON parse failure, is only printed, and the
					// screen stays open.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				if(messageDialog!=null){
					messageDialog.dismiss();
				}
				messageDialog = null;
			}
		});
	}


	/**
	 * Created as a field while the activity is constructed, so messages are handled on the main
	 * thread. Message 256 dismisses loadingDialog if set, opens MainActivity and finishes; message
	 * 2 shows a toast and finishes.
	 */
	class VerifyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 256) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				loadingDialog = null;
				// 登录成功，跳转首页
				Intent intent = new Intent();
				intent.setClass(mContext, MainActivity.class);
				startActivity(intent);
				finish();
			} else if (msg.what == 2) {
				ToastUtil.show(mContext, "网络异常，请重新登录");
				finish();
			}
		}
	}

	// 登录处理:
	private VerifyHandler handler = new VerifyHandler();

	/**
	 * 绑定微信
	 */
	private void bindWx(String userId,final UserInfo userInfo) {
		// Sends the new userid with the openId. The callback opens MainActivity whatever the
		// outcome, so a failed binding still completes the login.
		RequestConfig config = new RequestConfig();
		config.url = "https://wxbd.store.example/api/wxauth/bindWx";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId",userId);
		params.put("openId", openId);
		config.params = params;
		config.parser = new BaseReqParse();

		sendRequestWithLoading(1, true, config,
				new ResultCallback<BaseReq>() {

					@Override
					public void onResult(BaseReq val, boolean isCache) {
						if(val != null){
							ToastUtil.show(getApplicationContext(),val.getMsg());
						}else {
							ToastUtil.show(getApplicationContext(),"当前网络不稳定");
						}
						// A null result only changes the toast; navigation and finish happen on
						// every path.
						Intent intent = new Intent();
						intent.setClass(mContext, MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
	}


	/**
	 * 绑定qq
	 */
	private void bindQq(String userId,final UserInfo userInfo) {
		// Same flow as bindWx, but it also sends the QQ nickname and avatar taken from the Intent.
		RequestConfig config = new RequestConfig();
		config.url = "https://wxbd.store.example/qq/qqauthinfo/bind";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId",userId);
		params.put("openId", openId);
		params.put("nickname", qqNickName);
		params.put("headimgurl", qqHeadImg);
		config.params = params;
		config.parser = new BaseReqParse();
		config.setCharsetFlag(1);

		sendRequestWithLoading(1, true, config,
				new ResultCallback<BaseReq>() {

					@Override
					public void onResult(BaseReq val, boolean isCache) {
						if(val != null){
							ToastUtil.show(getApplicationContext(),val.getMsg());
						}else {
							ToastUtil.show(getApplicationContext(),"网络错误");
						}
						// As in bindWx, the user lands on MainActivity whether or not the QQ
						// binding succeeded.
						Intent intent = new Intent();
						intent.setClass(mContext, MainActivity.class);
						startActivity(intent);
						finish();

					}
				});
	}
}
