/*
 * Drives the SMS step of password recovery for the phone passed in the intent. Tapping resend asks
 * the server to send a code, and a six-character code can then be submitted. A first-login check
 * then routes to either the new-password screen or a first-login screen. The resend button is
 * disabled on tap and comes back either when the send fails or when SmsCountdownTimer finishes its
 * 120-second countdown. The time of the last successful send is kept in preferences, so onResume
 * can restart the countdown with only the seconds that remain. A tappable phrase in the help text
 * opens the dialer.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.DateUtils;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.PhoneIdentity;
import com.brarorex.vo.Responses;

import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * @Description 验证手机号
 */
public class RetrievalPasswordMobileSMSVerifyActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Points at the most recently created screen; assigned in onCreate.
     */
    public static RetrievalPasswordMobileSMSVerifyActivity instance = null;
    private RelativeLayout backLayout;
    private String phone;
    private String customerServiceText;
    private String username;
    private TextView usernameView;
    private EditText codeEdit;
    private Button nextButton;
    private Button resendButton;
    /**
     * Current countdown on the resend button; replaced after each successful send and on each
     * resume, and cancelled in onDestroy.
     */
    private SmsCountdownTimer countdownTimer;
    private String content;
    private TextView titleView;
    private TextView phoneView;
    private TextView contactView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.retrievalpassword_mobile);
        // Both extras are read before init, which needs phone for the masked text; a missing phone
        // extra makes the substring calls there throw.
        phone = getIntent().getStringExtra("phone");
        username = getIntent().getStringExtra("username");
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("验证手机号");

        phoneView = (TextView) findViewById(R.id.mobile_tv_retrievalPasswordMobile);
        // Masks the middle of the number: the first three characters, three stars, then everything
        // from index 7 on, so 12345678901 shows as 123***8901; phone needs at least seven
        // characters or substring throws.
        phoneView.setText("验证码已发送至：" + phone.substring(0, 3) + "***" + phone.substring(7));

        usernameView = (TextView) findViewById(R.id.name_tv_retrievalPasswordMobile);
        usernameView.setVisibility(View.GONE);
        // Both labels stay hidden until a send succeeds in requestSmsCode, which reveals them.
        phoneView.setVisibility(View.GONE);


        codeEdit = (EditText) findViewById(R.id.code_et_retrievalPasswordMobile);

        nextButton = (Button) findViewById(R.id.sure_btn_retrievalPasswordMobile);
        nextButton.setOnClickListener(this);
        nextButton.setText("下一步");

        resendButton = (Button) findViewById(R.id.regetcode_btn_retrievalPasswordMobile);
        resendButton.setOnClickListener(this);

        contactView = (TextView) findViewById(R.id.contact_tv_retrievalPasswordMobile);
        contactView.setVisibility(View.VISIBLE);

        //高亮“联系客服”并设为可点击
        content = getResources().getString(R.string.yanzhengshoujihaotishi);
        customerServiceText = "联系客服";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // If the resource text lacks the phrase, indexOf returns -1 and setSpan throws on the
        // negative start, so the string must contain it.
        int startIndex = content.indexOf(customerServiceText);
        int endIndex = startIndex + customerServiceText.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.cl_orange_ff7701));
        builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan phoneSpan = new PhoneLinkSpan();
        builder.setSpan(phoneSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span and the clickable span cover the same range; the link movement method is
        // what lets a tap on that range reach PhoneLinkSpan.
        contactView.setMovementMethod(LinkMovementMethod.getInstance());
        contactView.setText(builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCountdown();
    }

    //恢复倒计时
    private void resumeCountdown() {
        // Reads the stored send time in milliseconds, falling back to "0" when none has been
        // saved, and gets the whole seconds between it and now.
        int seconds = DateUtils.secondsBetween(Long.parseLong(PrefUtil.getString(this, PrefUtil.smsSendTime, "0")), new Date().getTime());
        // Restarts only inside the 120-second window: a send 45 seconds ago gives a 75-second
        // timer (75000 ms) that ticks every second.
        if (seconds < 120) {
            countdownTimer = new SmsCountdownTimer((120 - seconds) * 1000, 1000, resendButton);
            countdownTimer.start();
        }
    }

    // 发送短信验证码
    private void requestSmsCode() {

        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "http://www.mall.example/api/user/retrievePasswordByIdNum";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        // Stage 1 asks the server to send the code; submitCode uses stage 3 on the same endpoint
        // with the code added.
        params.put("stage", "1");
        requestConfig.params = params;
        requestConfig.parser = new FindPasswordParser();

        // The phone is also sent encrypted in an AppPhone header appended to the client's usual
        // headers.
        Header header = new BasicHeader("AppPhone", CryptoUtil.encryptPhone(this, phone));
        sendRequestWithHeaders(1, false, requestConfig, ApiClient2.appendHeader(this, header), new ResultCallback<Responses>() {

            @Override
            public void onResult(Responses result, boolean success) {
                if (null != result && null != result.getResponse()) {
                    if (Boolean.valueOf(result.isflag)) {
                        phoneView.setVisibility(View.VISIBLE);
                        // On success the response body holds the user name, which is written into
                        // the label only when non-empty, though the label is made visible either
                        // way.
                        username = result.getResponse();
                        if (!StringUtils.isEmpty(username)) {
                            usernameView.setText("对应用户名：" + username);
                        }
                        usernameView.setVisibility(View.VISIBLE);
                        ToastUtil.show(RetrievalPasswordMobileSMSVerifyActivity.this, "短信验证码正发送到您的手机...");
                        countdownTimer = new SmsCountdownTimer(120 * 1000, 1 * 1000, resendButton);
                        countdownTimer.start();
                        // Saving the send time is what lets resumeCountdown restore the remaining
                        // wait later.
                        PrefUtil.putString(RetrievalPasswordMobileSMSVerifyActivity.this, PrefUtil.smsSendTime, "" + new Date().getTime());
                    } else {
                        ToastUtil.show(RetrievalPasswordMobileSMSVerifyActivity.this, result.getResponse());
                        // Failure branches re-enable the resend button, which onClick disabled
                        // before calling here; on success the countdown keeps it disabled instead.
                        resendButton.setClickable(true);
                    }
                } else {
                    resendButton.setClickable(true);
                }
            }
        });
    }

    /**
     * 提交短信验证码
     */
    private void submitCode() {
        final String code = codeEdit.getText().toString().trim();
        // Blank and wrong-length input get the same prompt; after trimming, the code must be
        // exactly six characters, so "12345" and "1234567" are both rejected locally with no
        // request sent.
        if (code.equals("")) {
            ToastUtil.show(this, "请输入短信效验码！");
        } else if (code.length() != 6) {
            ToastUtil.show(this, "请输入短信效验码！");
        } else {
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.url = "http://www.mall.example/api/user/retrievePasswordByIdNum";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("stage", "3");
            params.put("code", code);
            requestConfig.params = params;
            requestConfig.parser = new FindPasswordParser();
            sendRequest(1, false, requestConfig, new ResultCallback<Responses>() {

                @Override
                public void onResult(Responses result, boolean success) {
                    // A null result or empty body leaves the screen unchanged with no message.
                    if (null != result && null != result.getResponse()) {
                        // Only a positive flag moves on, carrying the phone, the accepted code and
                        // this response's order flag into the first-login check.
                        if (Boolean.valueOf(result.isflag)) {
                            //页面跳转
                            checkFirstLogin(phone, code, result.getHasOrder());
                        } else {
                            ToastUtil.show(RetrievalPasswordMobileSMSVerifyActivity.this, result.getResponse());
                        }
                    }
                }
            });
        }
    }

    /**
     * 判断是否是第一次登录
     */
    private void checkFirstLogin(final String loginId, final String phoneCode, final boolean isHasOrder) {
        RequestConfig requestConfig = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginId", loginId);
        requestConfig.url = "http://www.mall.example/api/v3.3/simpleloginandregister/isfirstlogin";
        requestConfig.params = params;
        requestConfig.parser = new PhoneIdentityParser();
        sendRequestWithLoading(1, true, requestConfig, new ResultCallback<PhoneIdentity>() {

            @Override
            public void onResult(PhoneIdentity result, boolean success) {
                if (result == null) {
                    ToastUtil.show(getApplicationContext(), "请重试");
                } else {
                    //result:1首次登陆 2不是首次登录
                    if (result.getResult() == 2) {
                        // Result 2, not a first login: the phone, code and order flag go to the
                        // new-password screen.
                        Intent i = new Intent(RetrievalPasswordMobileSMSVerifyActivity.this,
                                RetrievalPasswordNewActivity.class);
                        i.putExtra("phone", loginId);
                        i.putExtra("code", phoneCode);
                        i.putExtra("flag", isHasOrder);
                        startActivity(i);
                    } else if (result.getResult() == 1) {
                        // Result 1, a first login: a separate screen opens and receives only the
                        // phone.
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), FirstLoginActivity.class);
                        intent.putExtra("phone", loginId);
                        startActivity(intent);
                    } else {
                        // Any other result value shows the server's message.
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回上一页
                finish();
                break;
            case R.id.regetcode_btn_retrievalPasswordMobile:
                //重新获取短信验证码
                resendButton.setClickable(false);

                // The button is disabled before the request so repeated taps do not start several
                // sends; it returns through the failure branches or the countdown's onFinish.
                requestSmsCode();
                break;
            case R.id.sure_btn_retrievalPasswordMobile:
                submitCode();
                break;
        }
    }

    /**
     * Controls how the resend button looks. Each tick keeps it unclickable on a grey background
     * showing the whole seconds left. Finishing restores a clickable white button.
     */
    public class SmsCountdownTimer extends CountDownTimer {
        private TextView button;

        public SmsCountdownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onFinish() {
            // This is how the resend button becomes usable again after a successful send.
            button.setClickable(true);
            button.setBackgroundColor(getResources().getColor(R.color.white));
            button.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            button.setBackgroundColor(getResources().getColor(R.color.cl_gray_d7d7d7));
            // Integer division drops the remainder, so 119500 ms left shows as "119s".
            button.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            // Cancelling stops further ticks from touching the button after the screen is gone.
            countdownTimer.cancel();
        }
    }

    //点击拨打客服电话
    private class PhoneLinkSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            Uri uri = Uri.parse("tel:4000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link drawing without calling super, so the phrase keeps the
            // orange colour and gets no underline.
            ds.setColor(getResources().getColor(R.color.cl_orange_ff7701));
        }
    }

}
