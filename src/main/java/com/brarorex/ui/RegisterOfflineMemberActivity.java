/*
 * Runs the in-store new member card application: the user types an 11-digit phone, requests an SMS
 * code, then submits the code, ID card number and address. A phone TextWatcher, the SMS count-down
 * timer and the change-phone dialog all turn the code button on or off through the shared static
 * canSendSms flag, which stays false while a count-down runs. submitNewCard relies on
 * validateInput having first copied the inputs into the phone, smsCode, customerId and
 * customerAddress fields. Server replies go to showResultDialog, where result 1 ends the page and
 * result 4 offers to start over with another phone.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.AddCrmCardParser;
import com.brarorex.parse.NoticeParser;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.PrefUtil;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.ValidateUtil;
import com.brarorex.util.Validator;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.AddCrmCard;
import com.brarorex.vo.Notice;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.UserInfo;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.http.message.BasicHeader;

/**
 * 新会员注册，线下店注册页面
 */
public class RegisterOfflineMemberActivity extends BaseFragment implements
        View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backLayout;
    private ImageView tipsImage;
    private RelativeLayout rightButtonLayout;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText idNumberEdit;
    private Button identifyButton;
    private EditText addressEdit;
    private Button confirmButton;
    private TextView noticeView;

    /**
     * Trimmed copies of the inputs, written only by validateInput and read by submitNewCard when
     * it builds the request.
     */
    private String phone;
    private String smsCode;
    private String customerId;
    private String customerAddress;

    private Context mContext;
    /**
     * Static, so every instance of this page shares it. init resets it to true, a started
     * count-down sets it false, and onFinish or the change-phone choice sets it back to true.
     */
    public static boolean canSendSms;

    /**
     * Built once in init and cancelled in onDestroy.
     */
    private SmsCountDownTimer smsTimer;// 验证码防刷新计时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member);

        // The callbacks below use mContext for toasts and UserDao, because inside an anonymous
        // class this refers to the callback.
        mContext = this;
        init();
        // Must follow init, because the callback writes to noticeView, which init looks up.
        loadNotice();
    }

    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        rightButtonLayout = (RelativeLayout) findViewById(R.id.rightBtn);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        rightButtonLayout.setOnClickListener(new MessageBadgeClickListener(
                getApplicationContext(), tipsImage));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("申请新卡");

        identifyButton = (Button) findViewById(R.id.btn_identifying);
        identifyButton.setOnClickListener(this);
        // Starts disabled; the TextWatcher below turns it on once the phone field holds 11
        // characters.
        identifyButton.setClickable(false);
        // 120000 ms in 1000 ms steps: the label counts down once per second for two minutes before
        // onFinish restores it.
        smsTimer = new SmsCountDownTimer(1000 * 120, 1000, identifyButton);
        canSendSms = true;

        phoneEdit = (EditText) findViewById(R.id.phone);
        codeEdit = (EditText) findViewById(R.id.edt_identifying);
        idNumberEdit = (EditText) findViewById(R.id.edt_id);
        addressEdit = (EditText) findViewById(R.id.edt_address);
        // Caps the address at 50 characters while typing; hasInjectionKeyword checks its content
        // later.
        addressEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is tested here, not the digits; requestSmsCode does the full
                // phone check. While a count-down runs canSendSms is false, so reaching 11
                // characters leaves the button off.
                if (s.length() == 11) {
                    if (canSendSms) {
                        identifyButton.setBackgroundResource(R.drawable.add_to_shopcar);
                        identifyButton.setClickable(true);
                    }
                } else {
                    identifyButton.setBackgroundResource(R.drawable.unable_btn);
                    identifyButton.setClickable(false);
                }
            }
        });

        noticeView = (TextView) findViewById(R.id.tv_notice);
        // Stays hidden until loadNotice gets a successful reply.
        noticeView.setVisibility(View.GONE);
    }

    /**
     * 加载开通说明提示
     */
    private void loadNotice() {
        RequestConfig config = new RequestConfig();
        HashMap<String, String> params = new HashMap<>();
        params.put("sysArgument", "crm718Tip_add");
        config.url = "https://www.store.example/api/sysArg/getInfo";
        config.params = params;
        config.parser = new NoticeParser();
        sendRequest(1, true, config, new ResultCallback<Notice>() {
            @Override
            public void onResult(Notice result, boolean isok) {
                // A null result leaves the notice hidden as init set it. The text is shown only
                // when the reply is not marked "error" and its result is 1.
                if (result != null) {
                    if (!result.getResponse().equals("error") && result.getResult() == 1) {
                        noticeView.setVisibility(View.VISIBLE);
                        noticeView.setText(result.getMsg());
                    } else {
                        noticeView.setVisibility(View.GONE);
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
            case R.id.btn_identifying:
                requestSmsCode();
                break;
            case R.id.btn_confirm:
                submitNewCard();
                break;
        }
    }

    /**
     * 申请新卡信息提交
     */
    private void submitNewCard() {
        // validateInput shows its own toast for the first bad field and fills the fields read
        // below.
        if (validateInput()) {
            RequestConfig config = new RequestConfig();
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("code", smsCode);
            params.put("customerId", customerId);
            params.put("customerAddress", customerAddress);
            config.url = "https://www.store.example/api/crmcard/add";
            config.params = params;
            config.parser = new AddCrmCardParser();
            sendRequest(1, true, config, new ResultCallback<AddCrmCard>() {
                @Override
                public void onResult(AddCrmCard result, boolean isok) {
                    if (result != null) {
                        // An "error" response shows the server's error text. Any other response
                        // passes its result code to showResultDialog to pick the dialog.
                        if (result.getResponse().equals("error")) {
                            ToastUtil.show(mContext, result.getError().getText());
                        } else {
                            showResultDialog(result.getResult(), result.getMsg());
                            // On success the raw userMain JSON is stored under userInfoKey, then
                            // parsed into UserInfo only to store the card number separately. A
                            // parse failure is ignored, so only the raw JSON stays saved.
                            if (result.getResult() == 1 && result.getUserMain() != null) {
                                new UserDao(mContext).saveValue(ConfigKeys.userInfoKey, result.getUserMain());
                                try {
                                    UserInfo user = JSON.parseObject(result.getUserMain(), UserInfo.class);
                                    if (user != null && user.getCrmCardNo() != null) {
                                        new UserDao(mContext).saveValue(ConfigKeys.crmCardNo, user.getCrmCardNo());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        // A null result is reported as an unstable network.
                        ToastUtil.show(mContext, "当前网络不稳定");
                    }
                }
            });
        }
    }

    /**
     * Result 1 and any unlisted code get a MessageDialog with HTML text and a 确认 button; result 4
     * gets a two-button ConfirmDialog. Both the card submission and an SMS request that did not
     * return 1 call this method.
     */
    protected void showResultDialog(int result, String msg) {
        switch (result) {
            case 1:
                final MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.showNoticeHtml(msg);
                MessageDialog.DismissListener listener = new MessageDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        messageDialog.dismiss();
                    }
                };
                // The listener is set on the underlying Dialog, so however the success dialog
                // closes, the page finishes with it.
                messageDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                messageDialog.setListener(listener);
                messageDialog.setLeftButtonText("确认");
                messageDialog.show();
                break;
            case 4:
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMessage(msg);
                confirmDialog.setButtonTexts("取消", "更换手机");
                confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // Clearing the phone fires the TextWatcher with length 0, which disables
                        // the code button. Once canSendSms is true again, typing a new 11-digit
                        // phone enables it.
                        phoneEdit.setText("");
                        codeEdit.setText("");
                        confirmDialog.dismiss();
                        // cancel() does not call onFinish, so the label and the flag are reset
                        // here by hand.
                        identifyButton.setText("获取短信校验码");
                        smsTimer.cancel();
                        canSendSms = true;
                    }
                });
                confirmDialog.show();
                break;
            default:
                final MessageDialog mDialog = new MessageDialog(this);
                mDialog.showNoticeHtml(msg);
                MessageDialog.DismissListener lst = new MessageDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        mDialog.dismiss();
                    }
                };
                mDialog.setListener(lst);
                mDialog.setLeftButtonText("确认");
                // Skipped when the page is already finishing, so no dialog is attached to a
                // closing window.
                if (!isFinishing()) {
                    mDialog.show();
                }
                break;
        }
    }

    /**
     * Reads and checks the four inputs in order and stops with a toast at the first failure.
     * Values read before that point stay stored in their fields.
     */
    private boolean validateInput() {
        phone = phoneEdit.getText().toString().trim();
        if (phone == null || "".equals(phone)) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        }

        smsCode = codeEdit.getText().toString().trim();
        if (smsCode == null || "".equals(smsCode)) {
            ToastUtil.show(this, "请输入验证码");
            return false;
        }

        customerId = idNumberEdit.getText().toString().trim();
        // Uppercased before the ID check, so a trailing lowercase x is validated and sent as X.
        customerId = customerId.toUpperCase();
        if (customerId == null || "".equals(customerId)) {
            ToastUtil.show(this, "请输入身份证号");
            return false;
        } else {
            if (!ValidateUtil.isValidIdCard(customerId)) {
                ToastUtil.show(this, "请输入正确的身份证号");
                return false;
            }
        }

        // An empty address is accepted, because no list entry can be found in an empty string.
        customerAddress = addressEdit.getText().toString().trim();
        // hasInjectionKeyword shows its own toast naming the entry it found.
        if (hasInjectionKeyword(customerAddress)) {
            return false;
        }

        return true;
    }

    /**
     * 输入地址中是否有SQL注入关键字
     */
    protected boolean hasInjectionKeyword(String input) {
        // The input is lowercased, so entries match regardless of case. Entries with any character
        // other than letters, "_", "." and space, such as "'", "--", "#" or "like'", are searched
        // as plain substrings: "a--b" is rejected at "--". For example, "3 or 4" is rejected
        // naming "or", the first entry in list order that matches.
        input = input.toLowerCase();

        // 过滤 sql
        String str = "'|and|exec|execute|insert|select|delete|update|count|drop|*|%|chr|mid|"
                + "master|truncate|char|declare|sitename|net user|xp_cmdshell|;|or|-|+|,|like'|and|exec|execute|insert|create|drop|table|"
                + "from|grant|use|group_concat|column_name|"
                + "information_schema.columns|table_schema|union|where|select|delete|update|order|by|count|*|chr|mid|"
                + "master|truncate|char|declare|or|;|-|--|+|,|like|//|/|%|#";

        // split takes a regex, so the pipe is escaped; no entry in the list is empty.
        String[] badStrs = str.split("\\|");

        for (int i = 0; i < badStrs.length; i++) {
            // Word keywords match whole words only and a lone "-", "," or "/" is allowed, so
            // ordinary addresses such as "Floor 3" pass. The first matching entry in list order is
            // named in the toast.
            String bad = badStrs[i];
            if (bad.equals("-") || bad.equals(",") || bad.equals("/")) {
                continue;
            }
            // Pattern.quote keeps the characters of an entry literal inside the word-boundary
            // regex.
            boolean found = bad.matches("[a-z_. ]+")
                    ? Pattern.compile("\\b" + Pattern.quote(bad) + "\\b").matcher(input).find()
                    : input.indexOf(bad) >= 0;
            if (found) {
                ToastUtil.show(this, "地址中请不要输入 " + badStrs[i]);
                return true;
            }
        }

        return false;
    }

    /**
     * 绑定用户
     */
    public void toBinding(View v) {
        // Only closes this page; nothing is bound or sent here.
        finish();
    }

    /**
     * 申请开卡获取手机验证码
     */
    private void requestSmsCode() {
        // Reads the phone into a local variable, so the phone field stays for validateInput to
        // fill.
        String phone = phoneEdit.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.show(this.mContext, "手机号不能为空");
            return;
        } else {
            // Validator.isValidPhone does the full format check that the TextWatcher skips.
            if (!Validator.isValidPhone(phone)) {
                ToastUtil.show(this.mContext, "请输入正确的11位手机号码");
                return;
            }
        }

        RequestConfig offlineBindRequestConfig = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("type", String.valueOf(2));
        params.put("code", String.valueOf(0));
        offlineBindRequestConfig.url = "https://www.store.example/api/crmcard/message";
        offlineBindRequestConfig.params = params;
        offlineBindRequestConfig.parser = new PhoneIdentityParser();
        // The phone is sent twice: in plain text in the params, and encrypted with CryptoUtil's
        // built-in key in an AppPhone header added through ApiClient2.appendHeader.
        sendRequestWithHeaders(1, true, offlineBindRequestConfig,
                ApiClient2.appendHeader(RegisterOfflineMemberActivity.this, new BasicHeader("AppPhone",
                        CryptoUtil.encryptWithBuiltinKey(mContext, phone))),
                new ResultCallback<PhoneIdentity>() {

                    @Override
                    public void onResult(PhoneIdentity result, boolean isok) {
                        if (result != null && result.getResponse() != null) {
                            if (result.getResult() == 1) {
                                // canSendSms is cleared at once, so the TextWatcher cannot
                                // re-enable the button before the first tick.
                                smsTimer.start();
                                canSendSms = false;
                                ToastUtil.show(mContext, "短信已发送");
                            } else {
                                // Any other code, including 4, goes to showResultDialog. A null
                                // result or null response shows nothing.
                                showResultDialog(result.getResult(), result.getMsg());
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, so the timer no longer touches this page's views after it is
        // destroyed.
        smsTimer.cancel();
    }

    /**
     * 验证码防刷新计时器
     */
    public class SmsCountDownTimer extends CountDownTimer {

        /**
         * The button it relabels; init passes in identifyButton.
         */
        private Button button;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onFinish() {
            // As an inner class it reads the page's phoneEdit. The button is re-enabled only if
            // the phone has 11 characters; otherwise the TextWatcher enables it later.
            String phone = phoneEdit.getText().toString().trim();
            if (phone.length() == 11) {
                button.setClickable(true);
                button.setBackgroundResource(R.drawable.add_to_shopcar);
            }
            button.setText("获取短信校验码");
            canSendSms = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            button.setBackgroundResource(R.drawable.unable_btn);
            // Integer division drops the remainder: 45600 ms left shows "45秒后重新获取".
            button.setText(millisUntilFinished / 1000 + "秒后重新获取");
            canSendSms = false;
        }
    }
}
