/*
 * Second step of account cancellation. It sends an SMS code to the phone number stored in UserDao,
 * then submits that code with the stored user id and, on success, opens CancelResultActivity. The
 * resend countdown lives in a static CodeCountDownTimer and the static canResend flag, so both
 * outlast this activity. init points the timer at the current button and sets the button's
 * clickability from canResend, so a running countdown stays in force if the screen is reopened. A
 * confirmation dialog separates confirm from submitCancel, so the request is sent only after the
 * user agrees.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.vo.BaseReq;

import java.util.HashMap;

public class CancelCodeActivity extends BaseFragment implements
        View.OnClickListener {

    private TextView titleView;
    private ImageView tipsImage;
    ConfirmDialog dialog;

    private EditText codeInput;
    private TextView phoneText;
    private String mobilePhone;

    private Button getCodeButton;
    private UserDao prefs;
    /**
     * Cleared when a code is sent and on every tick, and set again when the countdown ends. init
     * reads it to decide whether the new button starts clickable.
     */
    public static boolean canResend = true;
    /**
     * Created once, running 120 seconds with one-second ticks. Because it is static, a countdown
     * started by one instance keeps running for the next.
     */
    private static CodeCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_code);

        Intent intent = getIntent();
        prefs = new UserDao(this);
        mobilePhone = prefs.queryValue(ConfigKeys.mobileKey);
        init();
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        tipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(
                new MessageBadgeClickListener(getApplicationContext(),
                        tipsImage));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("注销账号");

        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        if (codeTimer == null) {
            codeTimer = new CodeCountDownTimer(120 * 1000, 1000);
        }
        // The timer is pointed at this instance's button because the timer may have been created
        // by an earlier instance of the screen.
        codeTimer.setTargetButton(getCodeButton);
        getCodeButton.setClickable(canResend);

        codeInput = (EditText) findViewById(R.id.edt_code);

        phoneText = (TextView) findViewById(R.id.tv_phone);

        phoneText.setText("手机号：" + mobilePhone);
    }

    public void confirm(View view) {
        final String userId = prefs.queryValue(ConfigKeys.userId);
        final String code = codeInput.getText().toString().trim();

        // An empty code is refused first. An empty stored user id sends the user to LoginActivity
        // without any request.
        if (StringUtils.isEmpty(code)) {
            ToastUtil.show(CancelCodeActivity.this, "请输入验证码");
            return;
        } else if (StringUtils.isEmpty(userId)) {
            Intent intent = new Intent(CancelCodeActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                submitCancel(userId, code);
            }
        });
        dialog.setMessage("是否确认注销账号？\n注销账号后，账号不可恢复");
        dialog.setButtons("取消", "确定");
        dialog.show();
    }

    private void submitCancel(String userId, String code) {
        RequestConfig request = new RequestConfig();
        request.url = "https://www.shop.example/api/user/addWrittenOffRecord";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("code", code);
        request.params = params;
        request.parser = new BaseReqParse();
        sendRequestWithLoading(11, true, request,
                new ResultCallback<BaseReq>() {
                    @Override
                    public void onResult(BaseReq result, boolean needRefresh) {
                        // Any non-null reply shows the server message; only flag 1 opens the
                        // result screen and finishes this one.
                        if (result != null) {
                            ToastUtil.show(getApplicationContext(),
                                    result.getMsg());
                            if (result.getFlag() == 1) {
                                Intent cancelIntent = new Intent();
                                cancelIntent.setClass(getApplicationContext(), CancelResultActivity.class);
                                startActivity(cancelIntent);
                                finish();
                            }
                        } else {
                            ToastUtil.show(getApplicationContext(),
                                    "当前网络不稳定,请稍后再试");
                        }

                    }
                });
    }

    public void getCode(View view) {
        // The button is disabled before the request, so repeated taps cannot send several SMS
        // requests while one is in flight.
        getCodeButton.setClickable(false);
        RequestConfig request = new RequestConfig();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", mobilePhone);
        request.url = "https://activity.shop.example/api/common/sendSMS";
        request.params = params;
        request.parser = new BaseReqParse();

        sendRequestWithLoading(11, true, request,
                new ResultCallback<BaseReq>() {

                    @Override
                    public void onResult(BaseReq result, boolean fromCache) {
                        if (result != null) {
                            // Success here is judged by getCode(), not getFlag(). On success the
                            // timer starts and takes over the button; otherwise the button is
                            // enabled again for another try.
                            if (result.getCode() == 1) {
                                codeTimer.start();
                                canResend = false;
                                ToastUtil.show(getApplicationContext(), "短信已发送");
                            } else {
                                ToastUtil.show(getApplicationContext(),
                                        result.getMsg());
                                getCodeButton.setClickable(true);
                            }

                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    // 定义验证码按钮时间
    class CodeCountDownTimer extends CountDownTimer {
        private Button targetButton;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button is null until an activity has set it. When the countdown ends, the label
            // is restored and resending is allowed again.
            if (targetButton != null) {
                targetButton.setClickable(true);
                targetButton.setText("获取校验码");
            }
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (targetButton != null) {
                targetButton.setClickable(false);
                // millisUntilFinished is divided by SECOND_IN_MILLIS with integer division, so
                // 119500 ms left shows "119s".
                targetButton
                        .setText(millisUntilFinished / DateUtils.SECOND_IN_MILLIS
                                + "s");
            }
            canResend = false;
        }

        public void setTargetButton(Button targetButton) {
            this.targetButton = targetButton;
        }
    }

}
