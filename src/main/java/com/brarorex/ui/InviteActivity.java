/*
 * Lets a signed-in user share an invite QR code and, when the server reports it, register a phone
 * number under the user's referral. On create it first asks for brand info, which sets the type
 * value and decides whether the registration form is shown. Only after that does it request the QR
 * code, so type is fixed before the scene string is built. Registration has two steps: sendSmsCode
 * requests a code and starts a two-minute countdown on the button, then confirm submits phone,
 * code and the current userId and opens BrandBindActivity. A static timer lets a running countdown
 * keep updating the button after the activity is recreated.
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

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BrandUserInfoParse;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.brand.BrandBindActivity;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BrandUserInfo;
import com.brarorex.vo.PhoneIdentity;

import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.message.BasicHeader;

/**
 * 我的邀请码
 */
public class InviteActivity extends BaseFragment implements View.OnClickListener {

    private EditText codeEdit, phoneEdit;
    private Button codeButton;
    private ImageView qrcodeView;
    private LinearLayout registerLayout;

    private Context mContext;
    private UserDao prefs;
    /**
     * Set to 1 when brand info returned result 1, otherwise 0; it is read only by loadQrcode, as
     * the first part of the sence value.
     */
    private int type;
    /**
     * Static so it outlives this activity instance. onResume points it at the current instance's
     * button, and a successful confirm drops it.
     */
    private static CodeCountDownTimer pendingTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        mContext = this;
        prefs = new UserDao(this);

        init();
        loadBrandInfo();
    }

    /**
     * A null parsed result means the request failed; only a toast is shown and no QR code is
     * requested. Any non-null result, whatever its value, goes on to loadQrcode.
     */
    private void loadBrandInfo() {
        RequestConfig config = new RequestConfig();
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("userId", prefs.queryValue(ConfigKeys.userId));
        config.url = "https://www.shop.example/api/miniapp/brandInfo";
        config.params = maps;
        config.parser = new PhoneIdentityParser();
        sendRequestWithLoading(0, true, config, new ResultCallback<PhoneIdentity>() {
            @Override
            public void onResult(PhoneIdentity result, boolean success) {
                if (result == null) {
                    ToastUtil.showToast(mContext, "当前网络不稳定，请稍后再试");
                } else {
                    if (result.getResult() == 1) {
                        registerLayout.setVisibility(View.VISIBLE);
                        type = 1;
                    } else {
                        registerLayout.setVisibility(View.GONE);
                        type = 0;
                    }
                    // Called here rather than in onCreate because type must be set first.
                    loadQrcode();
                }
            }
        });
    }

    private void loadQrcode() {
        // The QR width is 80% of the screen width in pixels, truncated: a 1080-pixel-wide screen
        // gives 864.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        RequestConfig config = new RequestConfig();
        HashMap<String, String> maps = new HashMap<String, String>();
        // Joins type, userId and a page path with '&'; for example, type 1 and userId 42 give
        // "1&42&pages/brandVip/index".
        maps.put("sence", type + "&" + prefs.queryValue(ConfigKeys.userId) + "&pages/brandVip/index");
        maps.put("page", "pages/home/index");
        maps.put("width", width + "");
        config.url = "https://www.shop.example/api/miniapp/getQrcode";
        config.params = maps;
        config.parser = new BrandUserInfoParse();
        sendRequestWithLoading(1, true, config, new ResultCallback<BrandUserInfo>() {
            @Override
            public void onResult(BrandUserInfo result, boolean success) {
                if (result == null) {
                    ToastUtil.showToast(mContext, "网络错误，请稍后再试");
                } else {
                    // Only code 1 shows the image; other codes leave the view unchanged and show
                    // no message.
                    if (result.getCode() == 1) {
                        FinalBitmap.create(mContext).display(qrcodeView, result.getUrl());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches a countdown started by an earlier instance, so its ticks update the button
        // now on screen instead of the old one.
        if (pendingTimer != null) {
            pendingTimer.setButton(codeButton);
        }
    }

    private void init() {
        ((TextView) findViewById(R.id.title)).setText("我的邀请码");
        findViewById(R.id.back).setOnClickListener(this);

        codeButton = (Button) findViewById(R.id.btn_get_code);
        codeButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        qrcodeView = (ImageView) findViewById(R.id.img_qrcode);
        registerLayout = (LinearLayout) findViewById(R.id.lly_register);
        //默认不显示注册绑定
        registerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_get_code:
                //请求验证码
                sendSmsCode();
                break;
        }
    }

    private void sendSmsCode() {
        final String phone = phoneEdit.getText().toString().trim();
        // trim has already removed surrounding spaces, so a phone entry made only of whitespace is
        // rejected here.
        if (phone == null || "".equals(phone)) {
            ToastUtil.showToast(mContext, "请重新输入后再试");
            return;
        }

        RequestConfig config = new RequestConfig();
        HashMap<String, String> maps = new HashMap<String, String>();
        // The phone number goes both in the URL query and, encrypted, in the AppPhone header; the
        // params map stays empty.
        config.url = "https://www.shop.example/api/v3.3/simpleloginandregister/smsregister?mobilephone=" + phone;
        config.params = maps;
        config.parser = new PhoneIdentityParser();
        BasicHeader header = new BasicHeader("AppPhone", CryptoUtil.encryptWithBuiltinKey(this, phone));
        // Uses sendRequestWithHeaders instead of sendRequestWithLoading so that the header list
        // built by ApiClient2.appendHeader, including AppPhone, is sent.
        sendRequestWithHeaders(0, true, config, ApiClient2.appendHeader(this, header),
                new ResultCallback<PhoneIdentity>() {
                    @Override
                    public void onResult(PhoneIdentity result, boolean success) {
                        if (result == null) {
                            ToastUtil.showToast(mContext, "网络错误，请稍后再试");
                        } else {
                            if (result.getResult() == 1) {
                                // 1000 * 60 * 2 = 120000 ms, ticking every 1000 ms. The button
                                // stays unclickable while the label counts down, and each
                                // successful request replaces the static reference with a new
                                // timer.
                                pendingTimer = new CodeCountDownTimer(1000 * 60 * 2, 1000, codeButton);
                                pendingTimer.start();
                                ToastUtil.showToast(mContext, result.getMsg());
                            } else {
                                ToastUtil.showToast(mContext, result.getMsg());
                            }
                        }
                    }
                });
    }

    public void confirm(View v) {
        final String phone = phoneEdit.getText().toString().trim();
        if (phone == null || "".equals(phone)) {
            ToastUtil.showToast(mContext, "请输入手机号");
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (code == null || "".equals(code)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }

        RequestConfig config = new RequestConfig();
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("phone", phone);   //我的手机
        maps.put("code", code);     //验证码
        maps.put("recommendUser", prefs.queryValue(ConfigKeys.userId));     //当前userId
        maps.put("recommendPath", "pages/brandVip/index");  //推荐页面
        config.url = "https://www.shop.example/api/miniapp/registerForWx";
        config.params = maps;
        config.parser = new PhoneIdentityParser();
        sendRequestWithLoading(1, true, config, new ResultCallback<PhoneIdentity>() {
            @Override
            public void onResult(PhoneIdentity result, boolean success) {
                if (result == null) {
                    ToastUtil.showToast(mContext, "网络错误，请稍后再试");
                } else {
                    if (result.getResult() == 1) {
                        // Clearing the reference stops onResume from rebinding the countdown from
                        // this point on.
                        pendingTimer = null;
                        Intent intent = new Intent(mContext, BrandBindActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("memberId", result.getData());
                        // Request code 1 is matched in onActivityResult, so when the binding
                        // screen returns RESULT_OK this screen closes too.
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtil.showToast(mContext, result.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 验证码倒计时功能类
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * Not final: setButton swaps it when a new instance resumes, and the null checks cover a
         * timer with no button.
         */
        private Button button;
        public CodeCountDownTimer(long millisInFuture, long countDownInterval, Button bt) {
            super(millisInFuture, countDownInterval);
            this.button = bt;
        }

        @Override
        public void onFinish() {
            if (button != null) {
                button.setClickable(true);
                button.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (button != null) {
                button.setClickable(false);
                // Shows whole seconds by integer division: with 119999 ms left the label reads
                // "119秒后获取".
                button.setText(millisUntilFinished / 1000 + "秒后获取");
            }
        }

        public void setButton(Button button) {
            this.button = button;
        }
    }

}
