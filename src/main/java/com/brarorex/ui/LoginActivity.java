/*
 * Runs the login screen as a three-step flow tracked in status. Step 1 asks the server whether the
 * entered username is a first login, then shows either a password field (step 2) or an SMS-code
 * field (step 3); the Next button dispatches on the current step. Separately, WeChat and QQ
 * authorization results are sent to the server, which either returns a user directly or asks for
 * social-account binding. Direct logins end in saveUserAndFinish, which persists the user and
 * returns RESULT_OK; other outcomes open device verification, real-name, first-login or binding
 * screens instead.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.device.LoginHelper;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.ApiClient2;
import com.brarorex.parse.HasIdNoParse;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.parse.UserInfoParse;
import com.brarorex.parse.WxInfoReqParse;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.DeviceInfo.DeviceInfoBean;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.HasIdNo;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.UserInfo;
import com.brarorex.vo.WxInfoReq;
import com.brarorex.vo.WxUserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every click listener registered in init, switching on the view id.
 */
public class LoginActivity extends BaseFragment implements View.OnClickListener{

	private Context mContext;
	
	private RelativeLayout backLayout;
	private TextView titleText;
	private TextView forgetText;
	private Button nextButton;
	private EditText usernameEdit;
	private EditText pswEdit;
	private RelativeLayout firstLoginLayout;
	private LinearLayout inputLayout;
	private TextView phoneText, codeText;
	private EditText codeEdit;
	/**
	 * Static so a running resend countdown outlives recreation of this screen; onResume points it
	 * at the new codeText so the label keeps updating.
	 */
	private static CodeCountDown codeTimer;
	private DeviceInfoBean deviceInfo;

	private int status = 1;	//当前步骤，第一步-1，第二步-2, 第三步-3
	private String wxCode = "";	//微信登录code

	private String openId = "";	//微信授权openId

    private IWXAPI wxApi;
    private com.tencent.tauth.Tencent tencentApi;
	/**
	 * Kept as a field because onActivityResult must hand the QQ login result to this same
	 * listener.
	 */
	com.tencent.tauth.IUiListener qqListener;
	private String qqOpenId;
	private String qqNickName;
	private String qqHeadImg;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		init();

        // The WeChat API is created with signature checking on; wxLogin needs it before sending an
        // auth request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }
	
	private void init(){
		backLayout = (RelativeLayout)findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText(R.string.login);
		forgetText = (TextView)findViewById(R.id.tv_forget);
		forgetText.setOnClickListener(this);
		firstLoginLayout = (RelativeLayout)findViewById(R.id.rly_first_login);
		nextButton = (Button)findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		usernameEdit = (EditText)findViewById(R.id.edt_username);
		pswEdit = (EditText)findViewById(R.id.edt_psw);
		// Built once here and read later by loginWithPassword for the deviceKey and deviceName
		// parameters.
		deviceInfo = DeviceInfo.buildDeviceInfo(mContext);
		inputLayout = (LinearLayout)findViewById(R.id.lly_input);
		phoneText = (TextView)findViewById(R.id.tv_input);
		codeText = (TextView)findViewById(R.id.tv_code);
		codeText.setOnClickListener(this);
		codeEdit = (EditText)findViewById(R.id.edt_code);
		findViewById(R.id.reback).setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);
		findViewById(R.id.tv_forget).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After recreation the timer still points at the old TextView, so it is rebound before the
		// next tick.
		if (null != codeTimer) {
			codeTimer.setView(codeText);
		}
		// A WeChat auth code left in the application-wide field is consumed once: copied, cleared
		// so a later resume does not repeat the exchange, then sent to the server.
		if(!StringUtils.isEmpty(BrarorexApplication.wxAuthCode)){
			wxCode = BrarorexApplication.wxAuthCode;
			BrarorexApplication.wxAuthCode = "";
			loginByWxCode();
		}
	};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录请求码
        if (requestCode == 11101) {
			// Forwards the result to the QQ SDK, which calls qqListener's onComplete, onError or
			// onCancel.
			com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void wxLogin(View v){
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("星河商城需要启动微信，完成微信快捷登录星河商城功能");
        dialog.setButtonTexts("取消", "确定");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Without the WeChat client installed the request cannot be delivered, so the user
                // is told and nothing is sent.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show(getApplicationContext(), "请安装微信客户端！");
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for profile authorization; the state value is returned with
                // the WeChat response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_login";
                wxApi.sendReq(req);
            }
        });
        dialog.show();
    }

	public void qqLogin(View v){
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessage("星河商城需要启动QQ,完成QQ快捷登录星河商城功能");
		dialog.setButtonTexts("取消", "确定");
		dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onConfirm() {
				dialog.dismiss();


				// A new listener is created for each confirmed login; only onComplete acts, the
				// cancel and error callbacks do nothing.
				qqListener = new com.tencent.tauth.IUiListener() {
					@Override
					public void onCancel() {
					}
					@Override
					public void onComplete(Object object) {
						JSONObject data = (JSONObject) object;
						try {
							// A missing openid throws JSONException, which skips both storing the
							// token and fetching the profile.
							qqOpenId = data.getString("openid");
							saveQqToken(data);
							fetchQqUserInfo();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(com.tencent.tauth.UiError uiError) {
					}
				};
				// Starts QQ login with the "all" scope; the result comes back through
				// onActivityResult.
				tencentApi.login(LoginActivity.this, "all", qqListener);
			}
		});
		dialog.show();
	}


	/**
	 * 存储QQ回调Token
	 */
	private void saveQqToken(Object obj){
		JSONObject jo = (JSONObject) obj;
		try {
			String openid = jo.getString("openid");
			String accessToken = jo.getString("access_token");
			String expires = jo.getString("expires_in");
			// Storing the openid and token on tencentApi is what lets fetchQqUserInfo build its
			// QQToken, so this must run first; a missing key throws before either setter runs.
			tencentApi.setOpenId(openid);
			tencentApi.setAccessToken(accessToken, expires);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * 获取用户登录信息用于授权
	 */
	private void fetchQqUserInfo() {
		com.tencent.connect.auth.QQToken token = tencentApi.getQQToken();
		// Profile fields are read from the JSON response; any missing key throws and login by
		// openId is not attempted.
		com.tencent.connect.UserInfo qqUserInfo = new com.tencent.connect.UserInfo(getApplicationContext(), token);
		qqUserInfo.getUserInfo(new com.tencent.tauth.IUiListener() {
			public void onComplete(Object response) {
				JSONObject json = (JSONObject)response;
				try {
					qqNickName = json.getString("nickname");
					qqHeadImg = json.getString("figureurl_qq_2");
					// Runs only after both nickname and avatar are set, so loginByQqOpenId can
					// forward them to the binding screen.
					loginByQqOpenId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(com.tencent.tauth.UiError uiError) {
			}
			@Override
			public void onCancel() {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_next:
			onNextStep();
			break;
		case R.id.reback:
			// Returns to step 1: restores the grey hint, clears all three inputs and hides the
			// password and code sections.
			status = 1;
			usernameEdit.setHintTextColor(Color.parseColor("#999999"));
			usernameEdit.setText("");
			pswEdit.setText("");
			codeEdit.setText("");
			usernameEdit.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			firstLoginLayout.setVisibility(View.GONE);
			pswEdit.setVisibility(View.GONE);
			nextButton.setText("下一步");
			break;
		case R.id.tv_code:
			sendSmsCode();
			break;
		case R.id.tv_forget:
			startActivity(new Intent(LoginActivity.this, RetrievalPasswordActivity.class));
			break;
		case R.id.tv_regist:
			// Passes the current openId, which stays an empty string unless a WeChat exchange set
			// it.
			Intent it = new Intent(LoginActivity.this, RegisterNewActivity.class);
			it.putExtra("openId",openId);
			startActivity(it);
			break;
		default:
			break;
		}
	}
	
	private void sendSmsCode(){
		// The phone comes from phoneText, which checkFirstLogin filled with the username, so codes
		// can only be requested after step 1.
		final String phone = phoneText.getText().toString().trim();
		if (null == phone || "".equals(phone)) {
			ToastUtil.show(mContext, "请重新输入后再试");
			return;
		}
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone is sent both in the query string and, encoded by CryptoUtil, in the AppPhone
		// header.
		config.url = "https://www.mall.example/api/v3.3/simpleloginandregister/sendmessage?mobilephone=" + phone;
		config.params = params;
		config.parser = new PhoneIdentityParser();
		sendRequestWithHeaders(0, true, config,
				ApiClient2.appendHeader(this,new BasicHeader("AppPhone", CryptoUtil.encodeHeader(this,phone))),
				new ResultCallback<PhoneIdentity>() {
			@Override
			public void onResult(PhoneIdentity request, boolean isSuccess) {
				if (null == request) {
					ToastUtil.show(mContext, "网络错误，请稍后再试");
					return;
				}
				if (request.getResult() == 1) {
					// 120,000 ms with 1,000 ms ticks gives about 120 label updates; onTick
					// disables the label so no new code can be requested until onFinish.
					codeTimer = new CodeCountDown(120000, 1000, codeText);
					codeTimer.start();
				} else {
					ToastUtil.show(mContext, request.getMsg());
				}
			}
		});
	}
	
	private void onNextStep() {
		// Step 1 checks the account, step 2 submits the password, step 3 submits the SMS code; any
		// other value makes Next do nothing.
		switch (status) {
		case 1:
			checkFirstLogin();
			break;
		case 2:
			loginWithPassword();
			break;
		case 3:
			verifyCode();
			break;
		default:
			break;
		}
	}
	
	private void verifyCode() {
		final String code = codeEdit.getText().toString().trim();
		if (null == code || "".equals(code)) {
			// An empty code turns the hint opaque red and sends no request.
			codeEdit.setHintTextColor(0xffff0000);
			return;
		}
		final String phone = phoneText.getText().toString().trim();
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("valicode", code);
		config.url = "https://www.mall.example/api/v3.3/simpleloginandregister/valicatecode";
		config.params = params;
		config.parser = new PhoneIdentityParser();
		sendRequestWithLoading(1, true, config, new ResultCallback<PhoneIdentity>() {
			@Override
			public void onResult(PhoneIdentity request, boolean isSuccess) {
				if (null == request) {
					ToastUtil.show(mContext, "网络错误，请稍后再试");
					return;
				}
				if (request.getResult() == 1) {
					// A valid code does not log in here; it decides which first-login screen comes
					// next.
					navigateFirstLogin( phone);
				} else {
					ToastUtil.show(mContext, request.getMsg());
				}
			}
		});
	}

	/**
	 * 控制跳转到哪个页面.
	 */
	private void navigateFirstLogin(final String phone) {
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		config.url = "https://www.mall.example/api/miniapp/hasIdNo";
		config.params = params;
		config.parser = new HasIdNoParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<HasIdNo>() {
			@Override
			public void onResult(HasIdNo request, boolean isSuccess) {
				if (null == request) {
					ToastUtil.show(mContext, "网络错误，请稍后再试");
					return;
				}
				if (request.getResult() == 1) {
					Intent it = new Intent();
					it.setClass(mContext, FirstLoginActivity.class);
					// Only the exact string "false" selects type 0; any other value, including
					// null, selects type 1.
					if ("false".equals(request.getHasIdNo())) {
						it.putExtra("type", 0);
					}else{
						it.putExtra("type", 1);
					}
					it.putExtra("phone", phone);
					it.putExtra("openId",openId);
					startActivity(it);
					
				} else {
					ToastUtil.show(mContext, request.getMsg());
				}
			}
		});
	}
	
	private void checkFirstLogin() {
		// The trimmed username is also copied into phoneText, which the later steps read as the
		// account or phone.
		final String username = usernameEdit.getText().toString().trim();
		if (null == username || "".equals(username)) {
			ToastUtil.show(mContext, "请输入用户名或手机号");
			return;
		}
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginId", username);
		config.url = "https://www.mall.example/api/v3.3/simpleloginandregister/isfirstlogin";
		config.params = params;
		config.parser = new PhoneIdentityParser();
		sendRequestWithLoading(1, true, config, new ResultCallback<PhoneIdentity>() {
			@Override
			public void onResult(PhoneIdentity request, boolean isSuccess) {
				if (null == request) {
					ToastUtil.show(mContext, "网络错误，请稍后再试");
					return;
				}
				// Result 2 means an existing account: switch to step 2 and show the password
				// field.
				if (request.getResult() == 2) {
					status = 2;
					phoneText.setText(username);
					inputLayout.setVisibility(View.VISIBLE);
					nextButton.setText("登录");
					usernameEdit.setVisibility(View.GONE);
					pswEdit.setVisibility(View.VISIBLE);
				} else if (request.getResult() == 1) {
					// Result 1 means a first login: switch to step 3 and show the SMS-code
					// section.
					status = 3;
					phoneText.setText(username);
					inputLayout.setVisibility(View.VISIBLE);
					nextButton.setText("下一步");
					usernameEdit.setVisibility(View.GONE);
					firstLoginLayout.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.show(mContext, request.getMsg());
				}
			}
		});
	}
	
	private void loginWithPassword() {
		// The account comes from phoneText, set in step 1, not from usernameEdit, which is hidden
		// by then.
		final String account=phoneText.getText().toString().trim();
		final String psw = pswEdit.getText().toString().trim();
		if (null == psw || "".equals(psw)) {
			ToastUtil.show(mContext, "请输入密码");
			return;
		}
		// Only the encrypted password goes into the request parameters.
		String pwd = CryptoUtil.encryptPassword(getApplicationContext(), psw);
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<>();
		params.put("account", account);
		params.put("password", pwd);
		params.put("deviceKey", deviceInfo.getDeviceId());
		// Brand and model joined by one space, for example brand "Acme" and model "X1" give "Acme
		// X1".
		params.put("deviceName", deviceInfo.getBrand()+" "+deviceInfo.getModel());
		config.url = "https://www.mall.example/api/user/loginInSecretDeviceSM";
		config.params = params;
		config.parser = new UserInfoParse();
		sendRequestWithLoading(1, true, config, new ResultCallback<UserInfo>() {
			@Override
			public void onResult(UserInfo request, boolean isSuccess) {
				if (null == request) {
					ToastUtil.show(mContext, "当前网络不稳定，请稍后再试");
					return;
				}
				if (request == null) {
                } else  {
					// Code 101 means the device is not bound: the account, entered password and
					// openId go to phone verification instead of finishing login.
					if (request != null && request.getCode() == 101) {//未绑定设备
						Intent it = new Intent();
						it.setClass(mContext, PhoneVerificationActivity.class);
						it.putExtra("msg", request.getMsg());
						it.putExtra("account", account);
						it.putExtra("password", psw);
						it.putExtra("openId",openId);
						startActivity(it);
						return;
					} else if (request != null && request.getCode() == 102) {//未设置身份证号和真实姓名
						Intent it = new Intent();
						it.setClass(mContext, PersonRealNamePhoneActivity.class);
						it.putExtra("msg", request.getMsg());
						it.putExtra("account", account);
						it.putExtra("password", psw);
						it.putExtra("openId",openId);
						startActivity(it);
						return;
					}
					// Every other code is treated as a successful login.
					saveUserAndFinish(request);
				}
			}
		});
	}
	
	private void loginByWxCode() {
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wxCode",wxCode);
		config.url = "https://auth.mall.example/api/wxauth/authorize";
		config.params = params;
		config.parser = new WxInfoReqParse();
		sendRequestWithLoading(1, true, config, new ResultCallback<WxInfoReq>() {
			@Override
			public void onResult(WxInfoReq request, boolean isSuccess) {
				if (null == request) {
					ToastUtil.show(mContext, "当前网络不稳定，请稍后再试");
					return;
				}
				// Code 1 carries a user record in data, which is saved and ends login.
				if(request.getCode()==1){
					UserInfo userInfo =  JSON.parseObject(request.getData(), UserInfo.class);
					saveUserAndFinish(userInfo);
				}
				// Code 2 means the WeChat account is not bound: data holds the WeChat user, whose
				// openId is passed to the binding screen and this screen closes; other codes do
				// nothing.
				if(request.getCode()==2){
					WxUserInfo userInfo =  JSON.parseObject(request.getData(), WxUserInfo.class);
					openId=userInfo.getOpenId();
					Intent it = new Intent();
					it.setClass(getApplicationContext(), LoginWxActivity.class);
					it.putExtra("openId",openId);
					startActivity(it);
					finish();
				}
			}
		});
	}

	private void loginByQqOpenId() {
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<>();
		params.put("openId",qqOpenId);
		config.url = "https://auth.mall.example/qq/qqauthinfo/authorize";
		config.params = params;
		// Reuses the WeChat response parser, so the QQ endpoint returns the same code/data shape.
		config.parser = new WxInfoReqParse();
		sendRequestWithLoading(1, true, config, new ResultCallback<WxInfoReq>() {
			@Override
			public void onResult(WxInfoReq request, boolean isSuccess) {
				if (null == request) {
					ToastUtil.show(mContext, "当前网络不稳定，请稍后再试");
					return;
				}
				if(request.getCode()==1){
					UserInfo userInfo =  JSON.parseObject(request.getData(), UserInfo.class);
					saveUserAndFinish(userInfo);
				}
				if(request.getCode()==2){
					Intent it = new Intent();
					it.setClass(getApplicationContext(), LoginWxActivity.class);
					it.putExtra("openId",qqOpenId);
					// bindType 1 marks a QQ binding, and the QQ nickname and avatar go along
					// because no WeChat user data is returned here.
					it.putExtra("bindType",1);
					it.putExtra("qqNickName",qqNickName);
					it.putExtra("qqHeadImg",qqHeadImg);
					startActivity(it);
					finish();
				}
			}
		});
	}
	
	/**
	 * Shared end point of direct logins: stores the user, resets the helper, binds push by user
	 * id, then reports RESULT_OK to the caller before closing.
	 */
	private void saveUserAndFinish(UserInfo request) {
		LoginHelper loginHelper = new LoginHelper(mContext);
		loginHelper.saveUserInfo(request);
		loginHelper.reset();
		loginHelper.bindPush(request.getUserid());
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Inner class, so each tick writes to whichever TextView setView last gave it.
	 */
	class CodeCountDown extends CountDownTimer {
		
		private TextView countView;

		public CodeCountDown(long millisInFuture, long countDownInterval, TextView countView) {
			super(millisInFuture, countDownInterval);
			this.countView = countView;
		}

		@Override
		public void onFinish() {
			if (null != countView) {
				countView.setClickable(true);
				countView.setText("获取验证码");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (null != countView) {
				countView.setClickable(false);
				// Whole seconds left, rounded down: with 45,300 ms remaining the label shows 45.
				countView.setText(millisUntilFinished / 1000 + "秒后重新获取");
			}
		}
		
		/**
		 * Called from onResume to retarget a countdown that started before recreation.
		 */
		public void setView(TextView countView) {
			this.countView = countView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
