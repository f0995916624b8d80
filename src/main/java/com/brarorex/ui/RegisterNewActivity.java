/*
 * Runs the sign-up screen: the user enters a phone number, requests an SMS code, types the code
 * and a password, picks a shop and ticks the agreement before registering. On creation it loads a
 * shop list through loadShops and preselects the first shop, which the shop picker activity can
 * later replace. A static CodeCountDownTimer locks the code button for two minutes after a code is
 * sent, and onResume re-attaches it to the current view. On successful registration the user
 * either goes straight to MainActivity or, when an openId came in the starting intent, first
 * passes through bindWx or bindQq, both of which save the login and open MainActivity whatever the
 * bind outcome.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.brarorex.device.LoginHelper;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.FirstLoginParse;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.parse.ShoplistParse;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.FirstLogin;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.Shoplist;
import com.brarorex.vo.UserInfo;
import com.brarorex.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 账号密码注册
 */
public class RegisterNewActivity extends BaseFragment implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, PermissionCallback {

    /**
     * Acts as both the "get code" button and the countdown display while CodeCountDownTimer runs.
     */
    private TextView codeView;
    private TextView titleView;

    private LoadingDialog loadingDialog;

    /**
     * inputEdit holds the phone number, codeEdit the SMS code and pswEdit the password, which must
     * be 6 to 20 characters after trimming.
     */
    private EditText inputEdit,codeEdit,pswEdit;

    private DeviceInfo.DeviceInfoBean deviceInfoBean;
    /**
     * Sent as the locationInfo parameter on registration; it stays null unless onPermissionDenied
     * sets it to an empty string.
     */
    private String locationInfo;
    private Button nextButton;
    private CheckBox agreeCheckBox;
    private Context mContext;
    /**
     * Read from the intent with default 0; after registration 0 selects bindWx and any other value
     * selects bindQq, while only 1 reads the nickname and head image extras.
     */
    private int bindType;

    private RelativeLayout backLayout;

    /**
     * Static, so the countdown outlives this activity instance; onResume points it at the new
     * codeView so a recreated screen keeps showing the remaining seconds.
     */
    private static CodeCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        mContext = this;
        // The same activity serves as host and as PermissionCallback, so the helper's outcome
        // lands in onPermissionGranted or onPermissionDenied.
        permissionHelper = new PermissionHelper(this, this);
        requestLocation();
        // A non-empty openId is what later routes a successful registration through a binding call
        // instead of straight to MainActivity.
        openId = getIntent().getStringExtra("openId");
        bindType = getIntent().getIntExtra("bindType", 0);
        if(bindType == 1) {
            qqNickName = getIntent().getStringExtra("qqNickName");
            qqHeadImg = getIntent().getStringExtra("qqHeadImg");
        }

        init();

    }

    private TextView shopTextView;

    /**
     * Only permission results carrying this code are forwarded to permissionHelper.
     */
    private final int permissionRequestCode = 2;
    private PermissionHelper permissionHelper;

    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("注册");
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        pswEdit = (EditText) findViewById(R.id.edt_psw);

        // Built once; its device id and brand plus model become the deviceKey and deviceName
        // parameters of register.
        deviceInfoBean = DeviceInfo.buildDeviceInfo(mContext);

        inputEdit = (EditText) findViewById(R.id.edt_input);
        codeEdit = (EditText) findViewById(R.id.edt_code);
        codeView = (TextView) findViewById(R.id.tv_code);
        codeView.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        findViewById(R.id.tv_rule2).setOnClickListener(this);

        agreeCheckBox = (CheckBox) findViewById(R.id.cb_regist);
        findViewById(R.id.rly_store).setOnClickListener(this);
        shopTextView = (TextView) findViewById(R.id.tv_shop);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(codeTimer != null) {
            codeTimer.setTextView(codeView);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                register();
                break;
            case R.id.tv_code:
                sendSmsCode();
                break;

            case R.id.rly_store:
                // The picker opens only once loadShops has filled shopList; request code 1 is the
                // one onActivityResult checks for.
                if (shopList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), FirstLoginStoreActivity.class);
                    intent.putExtra("shopList", shopList);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.show(this, "请稍后再试");
                }
                break;
            // Both rule links open NormalWebActivity, passing the page address in the "url" extra.
            case R.id.tv_rule: {
                Intent intent = new Intent();
                String url = "https://www.shop.example/zt/shopPCweb/explainInfo/helpinfodetail-01.html";
                intent.putExtra("url", url);
                intent.setClass(mContext, NormalWebActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_rule2: {
                Intent intent = new Intent();
                String url = "https://www.shop.example/zt/shopPCweb/explainInfo/helpinfodetail-02.html";
                intent.putExtra("url", url);
                intent.setClass(mContext, NormalWebActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Filled by loadShops and handed to the picker as a Serializable extra.
     */
    private ArrayList<Shoplist.Shop> shopList = new ArrayList<>();
    /**
     * Every write in this class sets these to 0, so the shop list query is sent with longitude 0
     * and latitude 0.
     */
    private double lat, lng;
    /**
     * Must be non-empty before register sends anything; set from the first loaded shop or from the
     * picker result.
     */
    private String shopId = "";
    private String openId = "", qqNickName = "", qqHeadImg = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker (request code 1) replaces the shown shop name and
        // shopId.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Shoplist.Shop shop = (Shoplist.Shop) data
                    .getSerializableExtra("shop");
            shopTextView.setText(shop.getName());
            shopId = shop.getId();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码，验证输入是否正确
     */
    private void sendSmsCode() {
        // Empty input and an invalid phone are rejected with a toast before any network request is
        // made.
        String s = inputEdit.getText().toString().trim();
        if ( s == null || "".equals(s) ) {
            ToastUtil.show(mContext, "请先输入手机号");
            return;
        }
        if ( !Validator.isValidPhone(s) ) {
            ToastUtil.show(mContext, "请输入正确的手机号");
            return;
        }
        RequestConfig request = new RequestConfig();
        HashMap<String, String> params = new HashMap<>();
        // The phone travels in the query string; the params map is left empty.
        request.url = "https://www.shop.example/api/v3.3/simpleloginandregister/smsregister?mobilephone=" + s;
        request.params = params;
        request.parser = new PhoneIdentityParser();
        // Adds an AppPhone header holding the phone encrypted by CryptoUtil, appended to the
        // client's headers by ApiClient2.appendHeader.
        Header header = new BasicHeader("AppPhone", CryptoUtil.encryptPhone(this, s));//增加app标识
        sendRequestWithHeaders(0, true, request, ApiClient2.appendHeader(this, header), new ResultCallback<PhoneIdentity>() {
            @Override
            public void onResult(PhoneIdentity result, boolean success) {
                if ( result == null ) {
                    ToastUtil.show(mContext, "当前网络不稳定，请稍后再试");
                    return;
                }
                // A result of 1 means the code was sent; 1*60*2*1000 = 120000 ms with 1000 ms
                // ticks, so the button counts down from about 120 seconds.
                if ( result.getResult() == 1 ) {
                    codeTimer = new CodeCountDownTimer(1 * 60 * 2 * 1000, 1000, codeView);
                    codeTimer.start();
                } else {
                    ToastUtil.show(mContext, result.getMsg());
                }
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Checks run in order and the first empty field only turns its hint red and returns,
        // without a toast.
        String phone = inputEdit.getText().toString().trim();
        if ( phone == null || "".equals(phone) ) {
            inputEdit.setHintTextColor(Color.RED);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if ( code == null || "".equals(code) ) {
            codeEdit.setHintTextColor(Color.RED);
            return;
        }
        String psw = pswEdit.getText().toString().trim();
        if ( psw == null || "".equals(psw) ) {
            pswEdit.setHintTextColor(Color.RED);
            return;
        }
        // The length bound is inclusive: a 5-character password is cleared and its hint turned
        // red, while 6 or 20 characters pass.
        if ( psw.length() < 6 || psw.length() > 20 ) {
            pswEdit.setText("");
            pswEdit.setHintTextColor(Color.RED);
            return;
        }
        if ( shopId == null || "".equals(shopId) ) {
            ToastUtil.show(mContext, "请先获取所在区域");
            return;
        }
        if ( !agreeCheckBox.isChecked() ) {
            ToastUtil.show(mContext, "请同意服务协议");
            return;
        }

        // Only the encrypted form of the password goes into the request parameters.
        String securePsw = CryptoUtil.encryptPassword(getApplicationContext(), psw);
        // The button is greyed and made unclickable to block repeat submissions; the response
        // callback restores it.
        nextButton.setBackgroundResource(R.drawable.corner_grey_alpha);
        nextButton.setClickable(false);

        RequestConfig request = new RequestConfig();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", securePsw);
        params.put("deviceKey", deviceInfoBean.getDeviceId());
        params.put("deviceName", deviceInfoBean.getBrand() + " " + deviceInfoBean.getModel());
        params.put("locationInfo", locationInfo);
        params.put("recommendshop", shopId);
        request.url = "https://www.shop.example/api/v4.4/register";
        request.params = params;
        request.parser = new FirstLoginParse();
        sendRequestWithLoading(1, true, request, new ResultCallback<FirstLogin>() {
            @Override
            public void onResult(FirstLogin result, boolean success) {
                // Restored before any other check, so the button becomes usable again even when
                // the result is null or a failure.
                nextButton.setBackgroundResource(R.drawable.btn_dialog_orange);
                nextButton.setClickable(true);
                if ( result == null ) {
                    ToastUtil.show(mContext, "当前网络不稳定，请稍后再试");
                    return;
                }
                if ( result.getResult() == 1 ) {

                    // Without an openId the returned user, if present, is saved and push-bound,
                    // then MainActivity opens and this screen closes.
                    if(StringUtils.isEmpty(openId)) {//不需要绑定操作
                        if(result.getUsermain() != null) {
                            LoginHelper loginHelper = new LoginHelper(getApplicationContext());
                            loginHelper.saveUserInfo(result.getUsermain());
                            loginHelper.reset();
                            loginHelper.bindPush(result.getUsermain().getUserid());
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
						// Binding needs the new user id; without one the flow skips binding and
						// opens MainActivity directly.
						if(result.getUsermain() != null && result.getUsermain().getUserid() != null) {
							if(bindType == 0) {
								bindWx(result.getUsermain().getUserid(), result.getUsermain());
							} else {
								bindQq(result.getUsermain().getUserid(), result.getUsermain());
							}
						} else {
							Intent intent = new Intent();
							intent.setClass(mContext, MainActivity.class);
							startActivity(intent);
							finish();
						}
                    }
                } else {
                    ToastUtil.show(mContext, result.getMsg());
                }
            }
        });
    }

    /**
     * Sends userId and openId; whether or not the bind succeeds, the server message or a network
     * toast is shown, the user is saved and push-bound, and MainActivity opens.
     */
    private void bindWx(String userid, UserInfo userInfo) {//绑定微信
        RequestConfig request = new RequestConfig();
        request.url = "https://wxbd.shop.example/api/wxauth/bindWx";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("openId", openId);
        request.params = params;
        request.parser = new BaseReqParse();
        sendRequestWithLoading(1, true, request, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean success) {
                if(result != null) {
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                } else {
                    ToastUtil.show(getApplicationContext(), "当前网络不稳定");
                }
                LoginHelper loginHelper = new LoginHelper(getApplicationContext());
                loginHelper.saveUserInfo(userInfo);
                loginHelper.reset();
                loginHelper.bindPush(userInfo.getUserid());
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Like bindWx but also sends the nickname and head image URL taken from the intent when
     * bindType is 1, and sets charset flag 1 on the request.
     */
    private void bindQq(String userid, UserInfo userInfo) {//绑定QQ
        RequestConfig request = new RequestConfig();
        request.url = "https://wxbd.shop.example/qq/qqauthinfo/bind";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("openId", openId);
        params.put("nickname", qqNickName);
        params.put("headimgurl", qqHeadImg);
        request.params = params;
        request.parser = new BaseReqParse();
        request.setCharsetFlag(1);
        sendRequestWithLoading(1, true, request, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean success) {
                if(result != null) {
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                    result.getCode();
                } else {
                    ToastUtil.show(getApplicationContext(), "当前网络不稳定");
                }
                LoginHelper loginHelper = new LoginHelper(getApplicationContext());
                loginHelper.saveUserInfo(userInfo);
                loginHelper.reset();
                loginHelper.bindPush(userInfo.getUserid());
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( loadingDialog != null ) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Drives the code button countdown; its TextView can be swapped so a surviving timer updates
     * whichever screen is current.
     */
    class CodeCountDownTimer extends CountDownTimer {
        private TextView textView;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            if ( textView != null ) {
                textView.setClickable(true);
                textView.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if ( textView != null ) {
                textView.setClickable(false);
                textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }
        }

        /**
         * Called from onResume to move the timer onto a recreated activity's view.
         */
        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        requestLocation();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        shopTextView.setText("定位失败");
        locationInfo = "";
        lat = 0;
        lng = 0;
        loadShops();
    }

    /**
     * Zeroes the coordinates and loads shops; no location lookup happens in this method.
     */
    public void requestLocation() {
        lat = 0;
        lng = 0;
        loadShops();
    }

    /**
     * Requests shops for the current lng and lat; a result of 1 with a non-empty list adds the
     * shops to shopList and preselects the first, overwriting any earlier choice, while an empty
     * list leaves the selection unchanged and other results toast the server message.
     */
    private void loadShops() {
        RequestConfig request = new RequestConfig();
        request.url = "https://www.shop.example/api/v4.4/shoplist?longitude=" + lng + "&latitude=" + lat;
        request.parser = new ShoplistParse();
        sendRequestWithLoading(0, true, request, new ResultCallback<Shoplist>() {
            @Override
            public void onResult(Shoplist result, boolean success) {
                if ( loadingDialog != null ) {
                    loadingDialog.dismiss();
                }
                if ( result == null ) {
                    ToastUtil.show(mContext, "当前网络不稳定，请稍后再试");
                    return;
                }
                if ( result.getResult() == 1 ) {
                    if ( result.getShopList().size() > 0 ) {
                        shopList.addAll(result.getShopList());
                        Shoplist.Shop shop = result.getShopList().get(0);
                        shopTextView.setText(shop.getName());
                        shopId = shop.getId();
                    }
                } else {
                    ToastUtil.show(mContext, result.getMsg());
                }
            }
        });
    }
}
