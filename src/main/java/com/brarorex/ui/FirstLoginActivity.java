/*
 * Runs a first-login form for a phone number: it collects a password, an ID entry when the
 * launching intent asks for one, and a recommended shop. On create it reads the intent extras,
 * wires up the views, then starts a location helper whose callback loads the shop list and
 * preselects the first shop. Two text watchers keep the next button clickable only while the
 * required fields are filled. Submitting posts the encrypted password, device details and shop id.
 * On success it stores the returned user and opens the main screen, first sending a Weixin or QQ
 * bind request when an openId was passed in.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.device.LoginHelper;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DeviceInfo;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.FirstLoginParse;
import com.brarorex.parse.ShoplistParse;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.FirstLogin;
import com.brarorex.vo.Shoplist;
import com.brarorex.vo.Shoplist.Shop;
import com.brarorex.vo.UserInfo;
import com.brarorex.wm.image.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstLoginActivity extends BaseFragment implements OnClickListener {
    private Context mContext;
    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Phone number from the launching intent, sent unchanged as the phone parameter on submit.
     */
    private String phone;
    private EditText idEdit;
    private EditText pswEdit;
    private Button nextButton;
    private TextView shopNameView;
    private ImageView pswIconView;

    /**
     * Built once in init and read at submit time for the deviceKey and deviceName parameters.
     */
    private DeviceInfo.DeviceInfoBean deviceInfo;

    private int type;// 0：不需要输入身份证；1：需要输入身份证
    private ArrayList<Shoplist.Shop> shopList;
    /**
     * Stays empty until loadShopList preselects a shop or the picker returns one; submitLogin
     * refuses to send while it is null or empty.
     */
    private String shopId = "";

    /**
     * A non-empty openId turns a successful login into the bind branch, and bindType then picks
     * Weixin for 0 or QQ for any other value.
     */
    private String openId = "";
    /**
     * Filled only when bindType is 1, and sent only with the QQ bind request.
     */
    private String qqNickName = "";
    private String qqHeadImg = "";
    private int bindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // shopList is created before init and requestLocation, so the store click and the
        // shop-list callback always have a list to read or append to.
        shopList = new ArrayList<Shoplist.Shop>();

        setContentView(R.layout.activity_first_login);
        mContext = this;

        loadIntentExtras();
        init();
        requestLocation();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // A missing type defaults to 1, so the ID row is shown and required unless the caller
        // passes 0.
        type = intent.getIntExtra("type", 1);

        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        openId = intent.getStringExtra("openId");
        bindType = intent.getIntExtra("bindType", 0);

        if (bindType == 1) {
            qqNickName = intent.getStringExtra("qqNickName");
            qqHeadImg = intent.getStringExtra("qqHeadImg");
        }
    }

    /**
     * Kept as a field so the shop-list callback and onDestroy can hide it later.
     */
    private LocationHelper locationHelper;
    private double lat;
    private double lng;

    /**
     * 请求位置
     */
    public void requestLocation() {
        // The listener ignores its type argument, and every call to onResult goes on to
        // loadShopList.
        locationHelper = new LocationHelper(this, new LocationHelper.LocationListener() {
            @Override
            public void onResult(int type) {
                lat = 0;
                lng = 0;
                loadShopList();
            }
        });
        locationHelper.setActive(true);
        locationHelper.notifyListener();
    }

    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("首次登录");

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        pswEdit = (EditText) findViewById(R.id.edt_psw);
        deviceInfo = DeviceInfo.buildDeviceInfo(mContext);

        idEdit = (EditText) findViewById(R.id.edt_input);
        shopNameView = (TextView) findViewById(R.id.tv_shop);
        pswIconView = (ImageView) findViewById(R.id.img_psw_icon);
        pswIconView.setOnClickListener(this);

        findViewById(R.id.rly_store).setOnClickListener(this);

        // Only type 1 shows the ID row; every other value hides it.
        if (type == 1) {
            findViewById(R.id.rly_id_no).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rly_id_no).setVisibility(View.GONE);
        }


        // Both watchers apply the same rule from either side. The button turns orange and
        // clickable only when the trimmed password is non-empty and, unless type is 0, the trimmed
        // ID is also non-empty. For example, type 1 with password "abc" and a blank ID stays grey.
        pswEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String id = idEdit.getText().toString().trim();
                if (type == 0 || !"".equals(id)) {
                    String psw = pswEdit.getText().toString().trim();
                    if (psw == null || "".equals(psw)) {
                        nextButton.setBackgroundResource(R.drawable.corner_grey_dark);
                        nextButton.setClickable(false);
                    } else {
                        nextButton.setBackgroundResource(R.drawable.btn_dialog_orange);
                        nextButton.setClickable(true);
                    }
                } else {
                    nextButton.setBackgroundResource(R.drawable.corner_grey_dark);
                    nextButton.setClickable(false);
                }
            }
        });

        // Mirrors the password watcher, so an edit in either field re-evaluates the button state.
        idEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = pswEdit.getText().toString().trim();
                if (psw == null || "".equals(psw)) {
                    nextButton.setBackgroundResource(R.drawable.corner_grey_dark);
                    nextButton.setClickable(false);
                } else {
                    String id = idEdit.getText().toString().trim();
                    if (type == 0 || !"".equals(id)) {
                        nextButton.setBackgroundResource(R.drawable.btn_dialog_orange);
                        nextButton.setClickable(true);
                    } else {
                        nextButton.setBackgroundResource(R.drawable.corner_grey_dark);
                        nextButton.setClickable(false);
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                submitLogin();
                break;
            case R.id.img_psw_icon:
                togglePasswordVisibility();
                break;
            case R.id.rly_store:
                // The picker opens only after loadShopList has added shops. Before that, or when
                // the server returned none, a retry toast is shown instead.
                if (shopList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(),
                            FirstLoginStoreActivity.class);
                    intent.putExtra("shopList", shopList);
                    // Request code 1 is the value onActivityResult checks before it accepts the
                    // chosen shop.
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.show(this, "请稍后再试");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result replaces the shop. Backing out of the picker leaves the preselected
        // shop and shopId in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Shop shop = (Shop) data.getSerializableExtra("shop");
            shopNameView.setText(shop.getName());
            shopId = shop.getId();
        }
    }

    /**
     * Starts at 1 to match the masked field, and each tap of the icon flips it.
     */
    int inputType = 1;// 0表示可以看见 1表示不可看见

    private void togglePasswordVisibility() {
        if (inputType == 1) {
            inputType = 0;
            // HideReturnsTransformationMethod shows the text in plain form, while
            // PasswordTransformationMethod masks it again; the icon is swapped to match each
            // state.
            pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswIconView.setImageResource(R.drawable.psw_icon1);
        } else {
            inputType = 1;
            pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswIconView.setImageResource(R.drawable.psw_icon2);

        }
    }

    /* 提交登录 */
    private void submitLogin() {
        // The checks run in a fixed order: the ID (only when type is 1), then the password, then
        // the shop. The first failure shows its toast and returns without a request.
        String id = idEdit.getText().toString().trim();
        if (type == 1 && "".equals(id)) {
            ToastUtil.show(mContext, "请输入身份证后6位");
            return;
        }
        String psw = pswEdit.getText().toString().trim();
        if (psw == null || "".equals(psw)) {
            ToastUtil.show(mContext, "请输入密码");
            return;
        }

        if (shopId == null || "".equals(shopId)) {
            ToastUtil.show(mContext, "请先获取所在区域");
            return;
        }

        // Only the encrypted form of the trimmed password goes into the request parameters.
        final String password = CryptoUtil.encrypt(
                getApplicationContext(), psw);
        RequestConfig rc = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        // idcard is sent on every request, including when type is 0 and the field is hidden.
        params.put("idcard", id);
        params.put("password", password);
        params.put("recommendshop", shopId);
        params.put("deviceKey", deviceInfo.getDeviceId());
        // Brand and model are joined with one space; for example, brand "X" and model "Y" give "X
        // Y".
        params.put("deviceName", deviceInfo.getBrand() + " " + deviceInfo.getModel());
        rc.url = "https://www.mall.example/api/v3.3/simpleloginandregister/completeinfo";
        rc.params = params;
        rc.parser = new FirstLoginParse();

        sendRequestWithLoading(1, true, rc,
                new ResultCallback<FirstLogin>() {
                    @Override
                    public void onResult(final FirstLogin result, boolean isSuccess) {
                        // A null result means nothing was parsed. A result of 1 counts as success,
                        // and any other value shows the server's message.
                        if (result == null) {
                            ToastUtil.show(mContext, "网络错误，请稍后再试");
                        } else if (result.getResult() == 1) {
                            // With an empty openId this is a plain login. The user is saved and
                            // push is bound only when usermain is present, but the main screen
                            // opens either way.
                            if (StringUtils.isEmpty(openId)) {
                                // 非微信绑定
                                if (result.getUsermain() != null) {
                                    LoginHelper helper = new LoginHelper(getApplicationContext());
                                    helper.saveUserInfo(result.getUsermain());
                                    helper.reset();
                                    helper.bindPush(result.getUsermain().getUserid());
                                }

                                Intent intent = new Intent();
                                intent.setClass(mContext, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Binding needs a user id. Without one, the bind is skipped and
                                // the main screen opens directly, with no user saved.
                                if (result.getUsermain() != null && result.getUsermain().getUserid() != null) {
                                    if (bindType == 0) {
                                        bindWeixin(result.getUsermain().getUserid(), result.getUsermain());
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
     * 绑定用户微信
     */
    private void bindWeixin(final String userId, final UserInfo user) {
        // The bind response only chooses the toast text. A success, a failure and a null result
        // all go on to save the user, bind push and open the main screen, so the login completes
        // even when binding does not.
        RequestConfig rc = new RequestConfig();
        rc.url = "https://wxbd.mall.example/api/wxauth/bindWx";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("openId", openId);
        rc.params = params;
        rc.parser = new BaseReqParse();

        sendRequestWithLoading(1, true, rc,
                new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(final BaseReq result,
                                         boolean isSuccess) {
                        if (result != null) {
                            ToastUtil.show(getApplicationContext(), result.getMsg());
                        } else {
                            ToastUtil.show(getApplicationContext(), "网络错误");
                        }

                        LoginHelper helper = new LoginHelper(getApplicationContext());
                        helper.saveUserInfo(user);
                        helper.reset();
                        helper.bindPush(user.getUserid());

                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Follows the same flow as bindWeixin, but also sends the QQ nickname and avatar URL and sets
     * charset flag 1 on the request; the bind outcome again does not stop the login from
     * finishing.
     */
    private void bindQq(final String userId, final UserInfo user) {
        RequestConfig rc = new RequestConfig();
        rc.url = "https://wxbd.mall.example/qq/qqauthinfo/bind";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("openId", openId);
        params.put("nickname", qqNickName);
        params.put("headimgurl", qqHeadImg);
        rc.params = params;
        rc.parser = new BaseReqParse();
        rc.setCharsetFlag(1);

        sendRequestWithLoading(1, true, rc,
                new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(final BaseReq result,
                                         boolean isSuccess) {
                        if (result != null) {
                            ToastUtil.show(getApplicationContext(), result.getMsg());
                            result.getCode();
                        } else {
                            ToastUtil.show(getApplicationContext(), "网络错误");
                        }

                        LoginHelper helper = new LoginHelper(getApplicationContext());
                        helper.saveUserInfo(user);
                        helper.reset();
                        helper.bindPush(user.getUserid());

                        Intent intent = new Intent();
                        intent.setClass(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 从服务器加载门店列表
     */
    private void loadShopList() {
        // The query carries the current lng and lat fields as the longitude and latitude
        // parameters.
        String url = "http://www.mall.example/api/v4.4/shoplist?longitude=" + lng
                + "&latitude=" + lat;
        RequestConfig rc = new RequestConfig();
        rc.url = url;

        rc.parser = new ShoplistParse();
        sendRequestWithLoading(0, true, rc,
                new ResultCallback<Shoplist>() {
                    @Override
                    public void onResult(final Shoplist result,
                                         boolean isSuccess) {
                        // The location helper is hidden as soon as the shop-list call answers,
                        // whatever the outcome.
                        locationHelper.hide();

                        if (result == null) {
                            ToastUtil.show(mContext, "网络错误，请稍后再试");
                        } else if (result.getResult() == 1) {
                            // A non-empty list is appended to shopList, and its first shop becomes
                            // the default, so the user can submit without opening the picker. An
                            // empty list leaves shopId empty, and submit stays blocked.
                            if (result.getShopList().size() > 0) {
                                shopList.addAll(result.getShopList());
                                Shop shop = result.getShopList().get(0);
                                shopNameView.setText(shop.getName());
                                shopId = shop.getId();
                            }
                        } else {
                            ToastUtil.show(mContext, result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity closed before requestLocation ran. Clearing the field
        // drops the reference after hiding.
        if (locationHelper != null) {
            locationHelper.hide();
            locationHelper = null;
        }
    }
}
