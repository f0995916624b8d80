/*
 * Drives a staged login screen that signs a user in and then links an external openId to that
 * account. status holds the stage. Stage 1 sends the typed username to a first-login check, and
 * the reply switches the same layout to a password stage (2) or an SMS-code stage (3). The next
 * button runs whichever stage is current. A password login ends in bindWechat or bindQq, chosen by
 * bindType, whose replies save the session through LoginHelper and close the screen, while a
 * verified SMS code hands off to FirstLoginActivity instead. The openId, bindType and two profile
 * strings read in onCreate are forwarded to the screens opened here.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.device.LoginHelper;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.HasIdNoParse;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.parse.UserInfoParse;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.HasIdNo;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.UserInfo;

import java.util.HashMap;

import org.apache.http.message.BasicHeader;

/**
 * All network calls go through the inherited sendRequestWithLoading or sendRequestWithHeaders,
 * each given a RequestConfig holding url, params and a parser. The callbacks here treat a null
 * parsed result as a network failure and show a toast.
 */
public class LoginWxActivity extends BaseFragment implements View.OnClickListener{

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView forgetView;

    private RelativeLayout firstLoginLayout;
    private Button nextButton;
    private EditText usernameInput;
    private EditText passwordInput;
    /**
     * Built once in init. loginWithPassword sends its device id, plus brand and model joined by
     * one space as the device name, so brand X with model Y gives "X Y".
     */
    private DeviceInfo.DeviceInfoBean deviceInfo;

    private LinearLayout inputLayout;
    private TextView phoneView;
    private TextView codeButton;
    private EditText codeInput;
    /**
     * Static, so a running countdown outlives this instance. onResume points it at the current
     * codeButton, and each successful requestSmsCode replaces it with a new timer.
     */
    private static CodeCountDown codeTimer;

    /**
     * Current stage for performNext: 1 asks for a username, 2 for a password, 3 for an SMS code.
     * Only checkFirstLogin moves it forward, and the reback button sets it back to 1.
     */
    private int status = 1;

    private Context mContext;

    /**
     * Forwarded unchanged to both bind requests and to every screen started here. getStringExtra
     * replaces the empty default with null when the caller passed no openId extra.
     */
    private String openId = "";
    private String qqNickName = "";
    private String qqHeadImg = "";
    /**
     * 0 routes a finished password login to bindWechat and 1 to bindQq; any other value binds
     * nothing. It is 0 when the intent has no bindType extra.
     */
    private int bindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx);
        mContext = this;

        openId = getIntent().getStringExtra("openId");
        bindType = getIntent().getIntExtra("bindType",0);
        // The two profile strings are read only for bindType 1. Otherwise they stay empty but are
        // still forwarded as extras.
        if(bindType==1){
            qqNickName = getIntent().getStringExtra("qqNickName");
            qqHeadImg = getIntent().getStringExtra("qqHeadImg");
        }
        // init must run after setContentView, because every findViewById in it resolves against
        // that layout.
        init();
    }

    private void init() {

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.login);

        forgetView = (TextView) findViewById(R.id.tv_forget);
        forgetView.setOnClickListener(this);

        firstLoginLayout = (RelativeLayout) findViewById(R.id.rly_first_login);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        usernameInput = (EditText) findViewById(R.id.edt_username);
        passwordInput = (EditText) findViewById(R.id.edt_psw);
        deviceInfo = DeviceInfo.buildDeviceInfo(mContext);

        inputLayout = (LinearLayout) findViewById(R.id.lly_input);
        phoneView = (TextView) findViewById(R.id.tv_input);
        codeButton = (TextView) findViewById(R.id.tv_code);
        codeButton.setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.edt_code);

        findViewById(R.id.reback).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新绑定倒计时控件对象
        if(codeTimer!=null){
            // A countdown started by an earlier instance still points at that instance's button.
            // Re-pointing it at the new codeButton makes the remaining ticks show on this screen.
            codeTimer.setView(codeButton);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                performNext();
                break;
            case R.id.reback:

                // Returns to stage 1. It clears all three inputs, shows only the username field,
                // hides the code, password and first-login areas and restores the first-step
                // button label. A running code timer keeps counting.
                status = 1;
                usernameInput.setHintTextColor(Color.parseColor("#999999"));
                usernameInput.setText("");
                passwordInput.setText("");
                codeInput.setText("");
                usernameInput.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                passwordInput.setVisibility(View.GONE);
                nextButton.setText("下一步");
                break;
            case R.id.tv_code:
                requestSmsCode();
                break;
            case R.id.tv_regist:
                // Registration and password recovery both receive openId, bindType and the two
                // profile strings, the same set passed on after a login.
                Intent intent1 = new Intent(this, RegisterNewActivity.class);
                intent1.putExtra("openId",openId);
                intent1.putExtra("bindType",bindType);
                intent1.putExtra("qqNickName",qqNickName);
                intent1.putExtra("qqHeadImg",qqHeadImg);
                startActivity(intent1);
                break;
            case R.id.tv_forget:
                Intent intent = new Intent(this, RetrievalPasswordActivity.class);
                intent.putExtra("openId",openId);
                intent.putExtra("qqNickName",qqNickName);
                intent.putExtra("qqHeadImg",qqHeadImg);
                intent.putExtra("bindType",bindType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server to text a code to the number in phoneView, which checkFirstLogin filled from
     * the typed username. The number goes URL-encoded in the query string and also, encrypted by
     * CryptoUtil, in an AppPhone header appended to the app's headers. Result 1 starts a fresh
     * countdown; any other result shows the server message.
     */
    private void requestSmsCode() {
        String phone = phoneView.getText().toString().trim();
        if (phone == null || "".equals(phone)) {
            ToastUtil.show(mContext, "请重新输入后再试");
            return;
        }
        RequestConfig config = new RequestConfig();
        HashMap<String, String> requestParams = new HashMap<>();
        config.url = "https://www.shop.example/api/v3.3/simpleloginandregister/sendmessage?mobilephone=" + Uri.encode(phone);
        config.params = requestParams;
        config.parser = new PhoneIdentityParser();
        sendRequestWithHeaders(0, true, config, ApiClient2.appendHeader(this, new BasicHeader("AppPhone", CryptoUtil
                        .encryptHeader(this, phone))),
                new BaseFragment.ResultCallback<PhoneIdentity>() {
                    @Override
                    public void onResult(PhoneIdentity result, boolean cancel) {
                        if (result == null) {
                            ToastUtil.show(mContext, "当前网络不稳定，请稍后再试");
                            return;
                        }
                        if (result.getResult() == 1) {
                            // 120000 ms in 1000 ms steps gives a two-minute lockout. onTick shows
                            // the whole seconds left and keeps the button unclickable until
                            // onFinish.
                            codeTimer = new CodeCountDown(120000L, 1000L, codeButton);
                            codeTimer.start();
                        } else {
                            ToastUtil.show(mContext, result.getMsg());
                        }
                    }
                });
    }

    /**
     * Dispatches the next button by stage. A status outside 1 to 3 makes the button do nothing.
     */
    private void performNext() {
        switch (status) {
            case 1:
                checkFirstLogin();
                break;
            case 2:
                loginWithPassword();
                break;
            case 3:
                verifySmsCode();
                break;
        }
    }

    /**
     * Stage 3 sends the phone and typed code for validation. An empty code only turns the code
     * hint red and sends nothing. Result 1 continues to checkPhoneRegistered with the same phone.
     */
    private void verifySmsCode() {
        final String code = codeInput.getText().toString().trim();
        if (code == null || "".equals(code)) {
            codeInput.setHintTextColor(Color.RED);
            return;
        }
        final String phone = phoneView.getText().toString().trim();
        RequestConfig config = new RequestConfig();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("phone", phone);
        requestParams.put("valicode", code);
        config.url = "https://www.shop.example/api/v3.3/simpleloginandregister/valicatecode";
        config.params = requestParams;
        config.parser = new PhoneIdentityParser();
        sendRequestWithLoading(1, true, config, new BaseFragment.ResultCallback<PhoneIdentity>() {
            @Override
            public void onResult(PhoneIdentity result, boolean cancel) {
                if (result == null) {
                    ToastUtil.show(mContext, "网络错误，请稍后再试");
                    return;
                }
                if (result.getResult() == 1) {
                    checkPhoneRegistered(phone);
                } else {
                    ToastUtil.show(mContext, result.getMsg());
                }
            }
        });
    }

    /**
     * Asks whether the account behind this phone has an ID number on file, then opens
     * FirstLoginActivity. The type extra is 0 only when hasIdNo is exactly the string "false", and
     * 1 for any other value, including null. This screen stays open underneath.
     */
    private void checkPhoneRegistered(final String phone) {
        RequestConfig config = new RequestConfig();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("phone", phone);
        config.url = "https://www.shop.example/api/miniapp/hasIdNo";
        config.params = requestParams;
        config.parser = new HasIdNoParse();
        sendRequestWithLoading(0, true, config, new BaseFragment.ResultCallback<HasIdNo>() {
            @Override
            public void onResult(HasIdNo result, boolean cancel) {
                if (result == null) {
                    ToastUtil.show(mContext, "网络错误，请稍后再试");
                    return;
                }
                if (result.getResult() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, FirstLoginActivity.class);
                    if ("false".equals(result.getHasIdNo())) {
                        intent.putExtra("type", 0);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("openId", openId);
                    intent.putExtra("bindType", bindType);
                    intent.putExtra("qqNickName", qqNickName);
                    intent.putExtra("qqHeadImg", qqHeadImg);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else {
                    ToastUtil.show(mContext, result.getMsg());
                }
            }
        });
    }

    /**
     * Stage 1 sends the username as loginId. Result 2 moves to stage 2 and result 1 to stage 3.
     * Both copy the username into phoneView, where the later stages read it, and hide the username
     * field. Any other result shows the server message and leaves status at 1.
     */
    private void checkFirstLogin() {
        final String username = usernameInput.getText().toString().trim();
        if (username == null || "".equals(username)) {
            ToastUtil.show(mContext, "请输入用户名或手机号");
            return;
        }

        RequestConfig config = new RequestConfig();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("loginId", username);
        config.url = "https://www.shop.example/api/v3.3/simpleloginandregister/isfirstlogin";
        config.params = requestParams;
        config.parser = new PhoneIdentityParser();
        sendRequestWithLoading(1, true, config, new BaseFragment.ResultCallback<PhoneIdentity>() {
            @Override
            public void onResult(PhoneIdentity result, boolean cancel) {
                if (result == null) {
                    ToastUtil.show(mContext, "网络错误，请稍后再试");
                    return;
                }
                if (result.getResult() == 2) {
                    status = 2;
                    phoneView.setText(username);
                    inputLayout.setVisibility(View.VISIBLE);
                    nextButton.setText("登录");
                    usernameInput.setVisibility(View.GONE);
                    passwordInput.setVisibility(View.VISIBLE);
                } else if (result.getResult() == 1) {
                    status = 3;
                    phoneView.setText(username);
                    inputLayout.setVisibility(View.VISIBLE);
                    nextButton.setText("下一步");
                    usernameInput.setVisibility(View.GONE);
                    firstLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(mContext, result.getMsg());
                }
            }
        });
    }

    /**
     * Stage 2 sends the account from phoneView, the password encrypted by CryptoUtil, and the
     * device id and name. Codes 101 and 102 each open a verification screen with the message,
     * account, plain password and binding extras. Every other code goes on to binding with the
     * returned user id.
     */
    private void loginWithPassword() {
        final String account = phoneView.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        if (password == null || "".equals(password)) {
            ToastUtil.show(mContext, "请输入密码");
            return;
        }
        String encyPassword = CryptoUtil.encryptPassword(getApplicationContext(), password);
        RequestConfig config = new RequestConfig();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("account", account);
        requestParams.put("password", encyPassword);
        requestParams.put("deviceKey",deviceInfo.getDeviceId());
        requestParams.put("deviceName",deviceInfo.getBrand() + " " + deviceInfo.getModel());
        config.url = "https://www.shop.example/api/user/loginInSecretDeviceSM";
        config.params = requestParams;
        config.parser = new UserInfoParse();

        sendRequestWithLoading(1, true, config, new ResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo result, boolean cancel) {
                if(result==null){
                    ToastUtil.show(mContext,"网络错误，请稍后再试");
                    return;
                }
                if (result != null) {
                    if (result != null && result.getCode() == 101) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, PhoneVerificationActivity.class);
                        intent.putExtra("msg",result.getMsg());
                        intent.putExtra("account",account);
                        intent.putExtra("password",password);
                        intent.putExtra("openId",openId);
                        intent.putExtra("qqNickName",qqNickName);
                        intent.putExtra("qqHeadImg",qqHeadImg);
                        intent.putExtra("bindType", bindType);
                        startActivity(intent);
                    } else if (result != null && result.getCode() == 102) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, PersonRealNamePhoneActivity.class);
                        intent.putExtra("msg",result.getMsg());
                        intent.putExtra("account",account);
                        intent.putExtra("password",password);
                        intent.putExtra("openId",openId);
                        intent.putExtra("qqNickName",qqNickName);
                        intent.putExtra("qqHeadImg",qqHeadImg);
                        intent.putExtra("bindType", bindType);
                        startActivity(intent);
                    } else {
                        // Only bindType 0 or 1 starts a bind. For other values the login result is
                        // dropped and the screen stays open.
                        if(bindType==0) {
                            bindWechat(result.getUserid(), result);
                        }else if(bindType==1){
                            bindQq(result.getUserid(), result);
                        }
                    }
                }
            }
        });
    }

    /**
     * 登录成功后绑定微信
     * @param userId
     * @param userInfo
     */
    private void bindWechat(String userId, final UserInfo userInfo){
        // Sends the user id and openId. Any non-null reply, whatever its code, saves the session
        // and finishes the screen. The toast uses the application context, so it still appears
        // after finish. A null reply saves nothing and leaves the screen open.
        RequestConfig config = new RequestConfig();
        config.url = "https://wxbd.shop.example/api/wxauth/bindWx";
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userId",userId);
        requestParams.put("openId",openId);
        config.params = requestParams;
        config.parser = new BaseReqParse();
        sendRequestWithLoading(1, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean cancel) {
                if (result != null) {
                    saveUserSession(userInfo);
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                    result.getCode();
                } else {
                    ToastUtil.show(getApplicationContext(), "当前网络不稳定");
                }
            }
        });
    }

    /**
     * 登录成功后绑定QQ
     * @param userId
     * @param userInfo
     */
    private void bindQq(String userId, final UserInfo userInfo){
        // Follows the same flow as bindWechat. It also sends the nickname and head image read from
        // the intent in onCreate and sets charset flag 1 on the config.
        RequestConfig config = new RequestConfig();
        config.url = "https://wxbd.shop.example/qq/qqauthinfo/bind";
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userId",userId);
        requestParams.put("openId",openId);
        requestParams.put("nickname",qqNickName);
        requestParams.put("headimgurl",qqHeadImg);
        config.params = requestParams;
        config.parser = new BaseReqParse();
        config.setCharsetFlag(1);
        sendRequestWithLoading(1, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean cancel) {
                if (result != null) {
                    saveUserSession(userInfo);
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                    result.getCode();
                } else {
                    ToastUtil.show(getApplicationContext(), "网络错误");
                }
            }
        });
    }

    /**
     * Stores the user info, calls reset, registers push for the user id and only then finishes.
     * Finishing last keeps this screen as a live context while the helper calls run.
     */
    private void saveUserSession(UserInfo result1) {
        LoginHelper helper = new LoginHelper(mContext);
        helper.saveUserInfo(result1);
        helper.reset();
        helper.bindPush(result1.getUserid());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a per-second countdown on a TextView held in a field rather than fixed. setView can
     * move the display to a new button, and the null checks let ticks pass without effect when no
     * view is set.
     */
    class CodeCountDown extends CountDownTimer {

        private TextView textView;
        public CodeCountDown(long millisInFuture,long countDownInterval,TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            // Runs once the full period has elapsed. It makes the button clickable again and
            // restores its request label.
            if(textView!=null) {
                textView.setClickable(true);
                textView.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(textView!=null) {
                textView.setClickable(false);
                // Integer division drops the remainder, so 119999 ms left shows 119 and 999 ms
                // shows 0.
                long count = millisUntilFinished/1000;
                textView.setText(count+"秒后重新获取");
            }
        }

        public void setView(TextView textView) {
            this.textView = textView;
        }
    }
}
