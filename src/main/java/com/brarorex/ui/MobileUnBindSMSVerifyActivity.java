/*
 * Second step of phone verification. It receives the phone number, random key and graphic-code
 * answer as intent extras, shows where the SMS code was sent, and immediately starts a 120-second
 * countdown that locks the resend button. Resend posts the same three values to the send-code
 * endpoint with an encrypted phone header. Confirm posts the typed code to the validate endpoint.
 * When the reply text contains the success marker, the number is saved locally, the earlier
 * MobileVerifyActivity is closed through its static instance, and this screen finishes. A tappable
 * phrase in the contact line opens the dialer.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarorex.util.ToastUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.ApiClient2;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.ResultMessageParse;
import com.brarorex.vo.Responses;
import com.brarorex.vo.ResultMessage;

import java.util.HashMap;

import org.apache.http.message.BasicHeader;

public class MobileUnBindSMSVerifyActivity extends BaseFragment implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private EditText codeEditText;
    private Button confirmButton;
    private Button resendButton;
    private TextView sentToTextView;
    private String phone;
    /**
     * Random key and graphic-code answer from the previous screen; each resend request sends them
     * again unchanged.
     */
    private String guid, graphicCode;
    private CodeCountDownTimer countDownTimer;

    private TextView contactTextView;

    private String contactText;
    private String content;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.retrievalpassword_mobile);

        // These extra keys must match the ones MobileVerifyActivity puts: "phone", "GUID" and
        // "TuWenCode".
        phone = getIntent().getStringExtra("phone");
        guid = getIntent().getStringExtra("GUID");
        graphicCode = getIntent().getStringExtra("TuWenCode");
        // init must run before the timer is started, because countDownTimer is only created inside
        // init; starting first would throw a NullPointerException.
        init();
        // The countdown starts at once because the previous screen has already requested the first
        // SMS.
        countDownTimer.start();

    }

    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("验证手机号");

        sentToTextView = (TextView) findViewById(R.id.mobile_tv_retrievalPasswordMobile);
        sentToTextView.setText("验证码已发送至：" + phone);

        codeEditText = (EditText) findViewById(R.id.code_et_retrievalPasswordMobile);
        confirmButton = (Button) findViewById(R.id.sure_btn_retrievalPasswordMobile);
        confirmButton.setOnClickListener(this);
        confirmButton.setText("完成");
        resendButton = (Button) findViewById(R.id.regetcode_btn_retrievalPasswordMobile);
        resendButton.setOnClickListener(this);
        contactTextView = (TextView) findViewById(R.id.contact_tv_retrievalPasswordMobile);
        contactTextView.setVisibility(View.VISIBLE);
        content = "收不到验证码怎么办？您可以联系我们";
        contactText = "联系我们";
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        // The clickable range is found by searching content for contactText. The content is 17
        // characters and the phrase is its last 4, so start is 13 and end is 17. If the phrase is
        // edited out of content, indexOf returns -1 and setSpan throws.
        int start = content.indexOf(contactText);
        int end = start + contactText.length();
        spanBuilder.setSpan(new ForegroundColorSpan(R.color.cl_orange_ff7701), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new PhoneDialSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        contactTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contactTextView.setText(spanBuilder);

        // 120000 ms in total with a tick every 1000 ms; the timer writes the remaining seconds
        // onto resendButton.
        countDownTimer = new CodeCountDownTimer(120000, 1000, resendButton);

    }

    private void sendCode() {
        // The timer is restarted before the request is built, so the button locks even if the
        // request later fails.
        countDownTimer.start();
        RequestConfig config = new RequestConfig();
        config.url = "https://www.shop.example/api/common/sendMessageVerficationCode";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("type", "1");
        params.put("randomKey", guid);
        params.put("graphicCode", graphicCode);
        config.params = params;
        config.parser = new ResultMessageParse();
        // The AppPhone header carries the phone number encrypted with CryptoUtil's built-in key
        // and is added to the headers ApiClient2 builds.
        sendRequestWithHeaders(1, false, config,
                ApiClient2.appendHeader(this, new BasicHeader("AppPhone", CryptoUtil.encryptWithBuiltinKey(this, phone))),
                new ResultCallback<ResultMessage>() {

            @Override
            public void onResult(ResultMessage result, boolean fromCache) {
                // Whether the send succeeded or not, only the server message is shown; a null
                // result shows nothing.
                if (result != null) {
                    ToastUtil.showToast(MobileUnBindSMSVerifyActivity.this, result.getMsg());
                }
            }
        });

    }

    private void verifyCode() {
        String code = codeEditText.getText().toString().trim();
        // Input is trimmed first, so a code made only of spaces counts as empty, and no request is
        // sent.
        if (code.equals("")) {
            ToastUtil.showToast(MobileUnBindSMSVerifyActivity.this, "请输入短信效验码！");
        } else {
            RequestConfig config = new RequestConfig();
            config.url = "https://www.shop.example/api/phone/validate";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("type", "1");
            params.put("code", code);
            config.params = params;
            config.parser = new FindPasswordParser();
            sendRequest(1, false, config, new ResultCallback<Responses>() {

                @Override
                public void onResult(Responses result, boolean fromCache) {
                    // Success depends on a substring match on the reply text, not on a flag. Any
                    // other non-null text is shown as a toast, and a null result is ignored.
                    if (result != null && result.getResponse() != null) {
                        if (result.getResponse().contains("检验成功")) {
                            // The number is stored under ConfigKeys.mobileKey only after the server
                            // accepts the code.
                            new UserDao(MobileUnBindSMSVerifyActivity.this).saveValue(ConfigKeys.mobileKey, phone);
                            Toast.makeText(MobileUnBindSMSVerifyActivity.this, "设置成功！",
                                    3000).show();
                            // Closing the phone-entry screen as well means Back does not return to
                            // it after success. The null check covers this screen being started
                            // when that screen never set instance.
                            if (MobileVerifyActivity.instance != null) {
                                MobileVerifyActivity.instance.finish();
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(MobileUnBindSMSVerifyActivity.this, result.getResponse());
                        }

                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.regetcode_btn_retrievalPasswordMobile:
                sendCode();
                break;
            case R.id.sure_btn_retrievalPasswordMobile:
                verifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish calls from updating the button after the
        // activity is destroyed.
        countDownTimer.cancel();
    }

    /**
     * 打电话text
     */
    private class PhoneDialSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Uri uri = Uri.parse("tel:4000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set, and super is not called, so the span does not get the
            // default link underline.
            ds.setColor(getResources().getColor(R.color.cl_orange_ff7701));
        }
    }

    /**
     * 倒计时
     */
    public class CodeCountDownTimer extends CountDownTimer {
        /**
         * Works on any TextView; here it is the resend button.
         */
        private TextView countDownButton;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView countDownButton) {
            super(millisInFuture, countDownInterval);
            this.countDownButton = countDownButton;
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, the button is re-enabled, turned white again and labelled
            // for requesting a new code.
            countDownButton.setClickable(true);
            countDownButton.setBackgroundColor(getResources().getColor(R.color.white));
            countDownButton.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling clicks on every tick keeps resend taps from reaching onClick while the
            // countdown runs.
            countDownButton.setClickable(false);
            countDownButton.setBackgroundColor(getResources().getColor(R.color.cl_gray_d7d7d7));
            // Integer division truncates: with 119600 ms left the label reads "119s".
            countDownButton.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
