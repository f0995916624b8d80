/*
 * Unbinds a membership card: the screen takes a phone number, a card number and an SMS
 * verification code, asks one endpoint for the code and sends the unbind request to another. A
 * get-code click checks the phone number, starts a 120-second countdown on the button and sends
 * the number. Both requests carry an "AppPhone" header that holds the phone number encrypted by
 * CryptoUtil. A confirm click checks that all three fields are filled and sends them URL-encoded
 * in the query string. On success it saves any returned user info, clears the stored CRM member id
 * and shows a dialog that closes the screen. The countdown timer is built in init and cancelled in
 * onDestroy, so init must run before any button can be pressed.
 */
package com.brarorex.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BindCardParser;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.StringUtils2;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.util.ViewUtil;
import com.brarorex.vo.BindCardBean;
import com.brarorex.vo.Responses;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicHeader;

/**
 * Handles clicks for the back, get-code and confirm buttons itself, and sends both requests
 * through the inherited sendRequestWithHeaders.
 */
public class UnBindCardActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used for toasts, for dialog inflation and for the first
     * UserDao.
     */
    private Context mContext;
    private ImageView backImage;
    private Button sureButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private Button getCodeButton;//获取验证码
    private EditText phoneEdit;//手机号
    private EditText verificationCodeEdit;//验证码
    private EditText cardNumEdit;//会员卡号
    /**
     * Holds the most recent result dialog so that its button listener can dismiss it; each unbind
     * result replaces it with a new one.
     */
    private Dialog dialog;
    /**
     * 获取验证码倒计时
     */
    private CountDownButtonTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbindcard_activity);
        mContext = this;
        // Must run after setContentView, because the findViewById lookups need the inflated
        // layout.
        init();
    }

    private void init() {
        backImage = (ImageView) findViewById(R.id.back);
        backImage.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("解除绑定");
        searchLayout = (LinearLayout) findViewById(R.id.search);
        // The layout's search area has no role on this screen, so it is hidden.
        searchLayout.setVisibility(View.GONE);
        getCodeButton = (Button) findViewById(R.id.getCode);
        getCodeButton.setOnClickListener(this);
        // 120000 ms in steps of 1000 ms: each tick shows the seconds left, and after two minutes
        // onFinish makes the button usable again.
        countDownTimer = new CountDownButtonTimer(120000, 1000, getCodeButton);
        sureButton = (Button) ViewUtil.findView(this, R.id.sureBtn);
        sureButton.setOnClickListener(this);
        phoneEdit = (EditText) ViewUtil.findView(this, R.id.phone);
        verificationCodeEdit = (EditText) ViewUtil
                .findView(this, R.id.verificationCode);
        cardNumEdit = (EditText) ViewUtil.findView(this, R.id.cardNum);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getCode: {
                // 获取验证码
                String phoneString = phoneEdit.getText().toString().trim();
                // The text is trimmed first, so a field holding only spaces counts as empty.
                if (phoneString.equals("")) {
                    ToastUtil.showToast(mContext, "手机号不能为空");
                } else if (!Validator.isValidPhone(phoneString)) {
                    ToastUtil.showToast(mContext, "请输入正确的11位手机号码");
                } else {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for two minutes even if the request fails.
                    countDownTimer.start();
                    RequestConfig data = new RequestConfig();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("phone", phoneString);
                    params.put("type", String.valueOf(2));
                    data.url = "https://www.shop.example/api/regist/message";
                    data.params = params;
                    data.parser = new FindPasswordParser();
                    // Request code 1; the phone number goes in the params and also, encrypted by
                    // CryptoUtil.encryptWithBuiltinKey, in the "AppPhone" header that
                    // ApiClient2.appendHeader adds.
                    sendRequestWithHeaders(1, true, data, ApiClient2
                            .appendHeader(this, new BasicHeader("AppPhone",
                                    CryptoUtil.encryptWithBuiltinKey(this, phoneString))), new ResultCallback<Responses>() {

                        @Override
                        public void onResult(Responses result, boolean success) {
                            // If the result or its response string is null, no message is shown.
                            if (result != null && result.getResponse() != null) {
                                // A numeric response counts as sent and shows a fixed toast; any
                                // other response text is shown to the user as is.
                                if (StringUtils2.isNumeric(result.getResponse())) {
                                    ToastUtil.showToast(mContext, "短信已发送");
                                } else {
                                    ToastUtil.showToast(mContext, result.getResponse());
                                }
                            }
                        }
                    });
                }
                break;
            }
            case R.id.sureBtn: {
                // The checks run in the order phone, card number, code, and only the first empty
                // field is reported; the phone format is not checked again here.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) { //手机号码
                    ToastUtil.showToast(mContext, "请输入手机号码！");
                } else if (TextUtils.isEmpty(cardNumEdit.getText().toString().trim())) {//会员卡号
                    ToastUtil.showToast(mContext, "您输入的会员卡号错误，请重新输入");
                } else if (TextUtils.isEmpty(verificationCodeEdit.getText().toString().trim())) {//校验码
                    ToastUtil.showToast(mContext, "校验码不能为空！");
                } else {
                    //解绑会员卡
                    RequestConfig data = new RequestConfig();
                    final String phoneString = phoneEdit.getText().toString().trim();
                    // All three values go in the query string, each passed through Uri.encode, so
                    // characters such as '&' or spaces cannot split the query; the params map
                    // below stays empty.
                    data.url = "https://www.shop.example/api/bindcard/unbund?phone=" + Uri.encode(phoneString) + "&code=" + Uri.encode(verificationCodeEdit.getText().toString().trim()) + "&cardid=" + Uri.encode(cardNumEdit.getText().toString().trim());
                    HashMap<String, String> params = new HashMap<String, String>();
                    data.params = params;
                    data.parser = new BindCardParser();
                    // Request code 0, with the same encrypted "AppPhone" header as the get-code
                    // request.
                    sendRequestWithHeaders(0, true, data, ApiClient2
                            .appendHeader(this, new BasicHeader("AppPhone",
                                    CryptoUtil.encryptWithBuiltinKey(this, phoneString))), new ResultCallback<BindCardBean>() {
                        @Override
                        public void onResult(BindCardBean result, boolean success) {
                            // Only a non-null result whose isResult() is true counts as success;
                            // every other case goes to the failure branch.
                            if (result != null && result.isResult()) {
                                if (result.getUserMain() != null) {
                                    // Refreshed user info is saved under userInfoKey only when the
                                    // server returns it.
                                    new UserDao(mContext).saveValue(ConfigKeys.userInfoKey, result.getUserMain());
                                }
                                // The dialog_address_error layout is reused, and its "phone" text
                                // view carries the status message.
                                dialog = new Dialog(UnBindCardActivity.this, R.style.CustomDialog);
                                LayoutInflater inflater = (LayoutInflater.from(mContext));
                                View v = inflater.inflate(
                                        R.layout.dialog_address_error, null);
                                int h = v.getWidth();
                                int w = v.getHeight();
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, w);
                                params.width = (int) (h * 0.6);
                                params.gravity = Gravity.CENTER_VERTICAL;
                                v.setLayoutParams(params);

                                dialog.setContentView(v);
                                Button call = (Button) v.findViewById(R.id.call);
                                TextView phoneView = (TextView) v.findViewById(R.id.phone);
                                phoneView.setText("您的会员卡已经成功解除绑定");
                                call.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // On success, tapping the dialog button also finishes the
                                        // activity, returning the user to the previous screen.
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        finish();
                                    }
                                });
                                dialog.show();
                                // After a successful unbind the stored CRM member id is set to an
                                // empty string; this UserDao uses the application context.
                                UserDao  userDao=new UserDao(getApplicationContext());
                                userDao.saveValue(ConfigKeys.crmMemberId, "");

                            } else {
                                // A non-empty server error message is shown as a toast; with no
                                // message, a generic failure dialog is shown instead.
                                if (result != null && result.getErrorMsg() != null && result.getErrorMsg().length() > 0) {
                                    ToastUtil.showToast(mContext, result.getErrorMsg());
                                } else {
                                    dialog = new Dialog(UnBindCardActivity.this, R.style.CustomDialog);
                                    LayoutInflater inflater = (LayoutInflater.from(mContext));
                                    View v = inflater.inflate(
                                            R.layout.dialog_address_error, null);
                                    int h = v.getWidth();
                                    int w = v.getHeight();
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, w);
                                    params.width = (int) (h * 0.6);
                                    params.gravity = Gravity.CENTER_VERTICAL;
                                    v.setLayoutParams(params);

                                    dialog.setContentView(v);
                                    Button call = (Button) v.findViewById(R.id.call);
                                    TextView phoneView = (TextView) v.findViewById(R.id.phone);
                                    phoneView.setText("解绑失败");
                                    call.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The failure dialog only dismisses itself, which
                                            // leaves the form filled in for another attempt.
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    });
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any remaining ticks, so the timer no longer updates the button after
        // the activity is destroyed.
        countDownTimer.cancel();
    }

    /**
     * 获取短信验证码计时器
     */
    public class CountDownButtonTimer extends CountDownTimer {
        private TextView codeButton;

        /**
         * Inner, non-static class: onTick and onFinish call the enclosing activity's
         * getResources().
         */
        public CountDownButtonTimer(long millisInFuture,
                                    long countDownInterval, TextView codeButton) {
            super(millisInFuture, countDownInterval);
            this.codeButton = codeButton;
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the button can be clicked again and gets its normal
            // background, white text and a retry label.
            codeButton.setClickable(true);
            codeButton.setBackgroundResource(R.drawable.other_bg);
            codeButton.setTextColor(getResources().getColor(R.color.white));
            codeButton.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the button and shows the whole seconds left; integer division
            // rounds down, e.g. 119999 ms left shows "119s".
            codeButton.setClickable(false);
            codeButton.setBackgroundResource(R.drawable.login_btn);
            codeButton.setTextColor(getResources().getColor(R.color.cl_gray_888888));
            codeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
