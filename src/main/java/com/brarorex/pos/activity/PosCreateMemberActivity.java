/*
 * Registers a new member by SMS code. Sending a code first checks the phone and, on success,
 * stores the returned sequence number and starts a 120-second countdown on the code button.
 * Confirming sends the phone, the typed code, that sequence number and stored shop values, and
 * closes the screen on retcode 1. The timer and seqNo are static, so they outlive one instance of
 * the screen, and onResume points a running timer at the current button.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.request.RequestHeaders;
import com.brarorex.pos.model.parses.NewMemberResultParse;
import com.brarorex.pos.model.parses.PhoneVertifyParse;
import com.brarorex.pos.model.vo.NewMemberResult;
import com.brarorex.pos.model.vo.PhoneVertify;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;

import java.util.HashMap;

public class PosCreateMemberActivity extends BaseActivity {
    private EditText codeInput;
    private String phone;
    private RequestHeaders memberRequest;
    private TextView noticeText;
    private TextView codeButton;
    /**
     * Set from the result field of a successful phonevertify reply and sent as vseqno with the
     * registration. It stays "" until a code has been sent, and is shared by all instances.
     */
    private static String seqNo = "";

    /**
     * Disables the button on each tick and shows the whole seconds left, using integer division.
     * With 45800 ms left it shows "45秒后重新获取". When the countdown finishes it makes the button
     * clickable again with its original text.
     */
    class CodeCountDownTimer extends CountDownTimer{
        private TextView buttonView;

        public CodeCountDownTimer (long millisInFuture, long countDownInterval, TextView buttonView){
            super(millisInFuture, countDownInterval);
            this.buttonView = buttonView;
        }

        @Override
        public void onFinish() {
            if (buttonView != null) {
                buttonView.setClickable(true);
                buttonView.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long milliseconds) {
            if (buttonView != null) {
                buttonView.setClickable(false);
                buttonView.setText(milliseconds/1000 + "秒后重新获取");
            }
        }

        /**
         * Lets a recreated screen take over a countdown that is still running, so the new button
         * shows the remaining time.
         */
        public void bindButton(TextView button) {
            this.buttonView = button;
        }
    }

    /**
     * Static so that a countdown started on one instance keeps running after the screen is
     * recreated; onResume rebinds it.
     */
    private static CodeCountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_create_member_activity);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // Drops the first character of the phone extra. The shortened value is the one shown in
        // the notice, validated and sent in both requests.
        phone = phone.substring(1);
        memberRequest = new RequestHeaders(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText("注册新会员卡");
        codeButton = (TextView) findViewById(R.id.tv_code);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });
        String notice = "请手机号为<font color=\"#F75F22\">" + phone + "</font>的用户接收验证码，并完成注册会员卡";
        noticeText = (TextView) findViewById(R.id.tv_notice);
        noticeText.setText(Html.fromHtml(notice));
        codeInput = (EditText) findViewById(R.id.edt_code);
    }


    /**
     * Called from the layout. An empty code after trimming stops with a toast, and anything else
     * is sent unchecked.
     */
    public void confirm(View view) {
        String code = codeInput.getText().toString().trim();
        if ("".equals(code)) {
            ToastUtil.show(this, "请输入顾客验证码");
            return;
        }
        registerMember(code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            countDownTimer.bindButton(codeButton);
        }
    }

    /**
     * Combines the phone and code with the market id, operator number and vjygs from PrefStore,
     * plus the seqNo of the last successful send. retcode 1 toasts success and closes the screen.
     * A null result asks the user to retry, and any other code shows the server message.
     */
    private void registerMember(String code) {
        RequestConfig config = new RequestConfig();
        HashMap<String, String> params = new HashMap<>();
        params.put("vphone", phone);
        params.put("vmktcode", PrefStore.getValue(this, PrefStore.omktid, ""));
        params.put("voperid", PrefStore.getValue(this, PrefStore.userNumberKey, ""));
        params.put("vjygs", PrefStore.getValue(this, PrefStore.ojygs, ""));
        params.put("vseqno", seqNo);
        params.put("vchkcode", code);

        config.url = "http://cr.store.example/AutoCR/api/autoMemberRegister/newmember";
        config.params = params;
        config.parser = new NewMemberResultParse();

        request(1, true, config, new Callback<NewMemberResult>() {
            @Override
            public void onResult(NewMemberResult result, boolean status) {
                if (result == null) {
                    ToastUtil.show(getApplicationContext(), "当前网络不稳定，请稍后再试");
                } else if (result.getRetcode() == 1) { //成功
                    ToastUtil.show(getApplicationContext(), "注册成功");
                    finish();
                } else {
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                }
            }
        });
    }

    /**
     * Rejects a null, empty or invalid phone before calling the server. On retcode 1 it starts a
     * new countdown bound to codeButton and records the sequence number needed by registerMember.
     * Other replies show the server message.
     */
    private void sendVerifyCode() {
        if (phone == null || "".equals(phone)) {
            ToastUtil.show(this, "请先输入手机号");
            return;
        } else if (!Validator.isValidPhone(phone)) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }

        RequestConfig config = new RequestConfig();
        HashMap<String, String> params = new HashMap<>();
        params.put("vphone", phone);
        params.put("vmkt", PrefStore.getValue(this, PrefStore.omktid, ""));
        params.put("voperid", PrefStore.getValue(this, PrefStore.userNumberKey, ""));
        config.url = "http://cr.store.example/AutoCR/api/autoMemberRegister/phonevertify";
        config.params = params;
        config.parser = new PhoneVertifyParse();

        request(1, true, config, new Callback<PhoneVertify>() {
            @Override
            public void onResult(PhoneVertify result, boolean status) {
                if (result == null) {
                    ToastUtil.show(getApplicationContext(), "网络错误，请稍后再试");
                } else if (result.getRetcode() == 1) { //验证码发送成功，开始倒计时
                    // 120000 ms counted in 1000 ms ticks gives a two-minute lock on the button.
                    // The new timer replaces the static reference.
                    countDownTimer = new CodeCountDownTimer(120000, 1000, codeButton);
                    countDownTimer.start();
                    seqNo = result.getResult();
                } else {
                    ToastUtil.show(getApplicationContext(), result.getMsg());
                }
            }
        });
    }

}
