/*
 * First step of password recovery: the user enters one account string, which is routed by its
 * format. Text that passes the email check triggers a server request and, on success, opens
 * RetrievalPasswordEmailActivity with that address. A valid phone opens
 * RetrievalPasswordMobileSMSVerifyActivity with the number, and no request is sent from this page.
 * The static instance field lets the email step close this page when the user confirms.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.Responses;

import java.util.HashMap;

/**
 * 会员：找回密码第一步，输入手机/邮箱
 */
public class RetrievalPasswordActivity extends BaseFragment implements View.OnClickListener {
    private TextView titleView;
    private RelativeLayout backLayout;

    private TextView accountLabel;
    private TextView helpText;
    private EditText accountEdit;
    private ImageView clearImage;
    private Button nextButton;

    /**
     * Set in onCreate to the latest instance; RetrievalPasswordEmailActivity finishes the page
     * through it.
     */
    public static RetrievalPasswordActivity instance;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.retrievalpassword);

        instance = this;
        init();
    }

    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("找回密码");

        clearImage = (ImageView) findViewById(R.id.del_imgv_retrievalPassword);
        clearImage.setOnClickListener(this);
        accountLabel = (TextView) findViewById(R.id.account_tv_retrievalPassword);
        accountEdit = (EditText) findViewById(R.id.account_et_retrievalPassword);

        accountLabel.setText("账号");
        accountEdit.setHint("手机号/邮箱");

        nextButton = (Button) findViewById(R.id.sure_btn_retrievalPassword);
        nextButton.setBackgroundResource(R.drawable.btn_orange);
        nextButton.setOnClickListener(this);
        nextButton.setClickable(true);
        nextButton.setText("下一步");

        helpText = (TextView) findViewById(R.id.zenmeban_tv_retrievalPassword);
        helpText.setVisibility(View.VISIBLE);

    }

    /**
     * Email is tested before phone. Input matching neither is cleared after the toast, so the user
     * types it again from empty.
     */
    private void onNextClicked() {
        String account = accountEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(account)) {
            if (Validator.isValidEmail(account)) {
                requestResetByEmail();
            } else if (Validator.isValidPhone(account)) {
                goToSmsVerify();
            } else {
                ToastUtil.show(this, "您输入的内容不正确，请重新输入！");
                accountEdit.setText("");
            }
        } else {
            ToastUtil.show(this, "输入的内容不能为空，请重新输入！");
        }
    }

    private void requestResetByEmail() {
        // Repeats the checks from onNextClicked, so on that path they always pass.
        final String email = accountEdit.getText().toString().trim();

        if (email.equals("")) {
            ToastUtil.show(this, "请输入您注册时的email地址！");
            return;
        } else if (!Validator.isValidEmail(email)) {
            ToastUtil.show(this, "您输入的email格式不正确！");
            return;
        }
        RequestConfig config = new RequestConfig();
        config.url = "https://www.store.example/api/user/retrievePasswordByIdNum";
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("stage", String.valueOf(2));
        config.params = params;
        config.parser = new FindPasswordParser();
        sendRequest(1, true, config, new ResultCallback<Responses>() {

            @Override
            public void onResult(Responses result, boolean isok) {
                // Success is read from isflag through Boolean.valueOf. The address goes on as the
                // "email" extra, which the next page shows in its message.
                if (result != null && Boolean.valueOf(result.isflag)) {
                    Intent intent = new Intent(RetrievalPasswordActivity.this,
                            RetrievalPasswordEmailActivity.class);
                    intent.putExtra("email", email);
                    RetrievalPasswordActivity.this.startActivity(intent);
                } else {
                    // On failure the server's response text is shown; a null result shows nothing.
                    if (result != null) {
                        ToastUtil.show(RetrievalPasswordActivity.this,
                                result.getResponse());
                    }
                }
            }
        });
    }

    private void goToSmsVerify() {
        // The SMS step gets the number through the "phone" extra.
        final String phone = accountEdit.getText().toString().trim();

        if (phone.equals("")) {
            ToastUtil.show(this, "请输入您的手机号码！");
            return;
        } else if (!Validator.isValidPhone(phone)) {
            ToastUtil.show(this, "您输入的手机号码格式不正确！");
            return;
        }
        // 跳转到 短信验证页面，然后进行短信校验
        Intent intent = new Intent(this, RetrievalPasswordMobileSMSVerifyActivity.class);
        intent.putExtra("phone", phone);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            //清除输入框内容
            case R.id.del_imgv_retrievalPassword:
                accountEdit.setText("");
                break;

            //下一步
            case R.id.sure_btn_retrievalPassword:
                onNextClicked();
                break;

            default:
                break;
        }

    }
}
