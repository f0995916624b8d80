/*
 * Lets the user set a new password for the account identified by the phone number and code that
 * come in the launching intent, optionally requiring an ID number as well. The button click checks
 * the inputs locally and then posts them, with the password encrypted and an AppPhone header
 * carrying the encrypted phone. A successful reply stores the encrypted password in preferences
 * and closes this screen and the earlier password-retrieval screens through their static instance
 * fields.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.Responses;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * @Description 设置密码
 */
public class RetrievalPasswordNewActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreate so that other screens can reach and finish this one. It keeps pointing at
     * this activity until it is overwritten.
     */
    public static RetrievalPasswordNewActivity instance = null;
    private RelativeLayout backLayout;
    private String code;
    private String phoneNumber;
    private EditText passwordEdit, idNumEdit;
    private Button submitButton;
    private TextView titleView;
    private Boolean needIdNum;
    private RelativeLayout idNumLayout;
    private TextView idNoticeView;
    private ImageView passwordToggleView;

    /**
     * Flips on every click of the eye icon. Starting from false, the first click applies password
     * masking and sets it to true, and the next click shows plain text and sets it back to false.
     */
    private Boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.retrievalpassword_newpassword);
        phoneNumber = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // If the "flag" extra is missing, this is false, so the ID field stays hidden and no ID
        // number is required.
        needIdNum = getIntent().getBooleanExtra("flag",false);
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {

        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("设置密码");

        idNumLayout = (RelativeLayout) findViewById(R.id.account_rel_retrievalPasswordNewPassword);

        idNumEdit = (EditText) findViewById(R.id.tv_user_id);

        passwordEdit = (EditText) findViewById(R.id.newpassword_et_retrievalPasswordNewPassword);
        passwordToggleView = (ImageView) findViewById(R.id.eye_imgv_retrievalPasswordNewPassword);
        passwordToggleView.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.sure_btn_retrievalPasswordNewPassword);
        submitButton.setOnClickListener(this);
        submitButton.setBackgroundResource(R.drawable.btn_orange);

        idNoticeView = (TextView) findViewById(R.id.tv_id_notice);
        // Both the notice text and the input row are toggled together, so the ID prompt never
        // shows without its field.
        if (needIdNum) {
            //显示类型
            idNoticeView.setVisibility(View.VISIBLE);
            idNumLayout.setVisibility(View.VISIBLE);
        } else {
            //不显示
            idNumLayout.setVisibility(View.GONE);
            idNoticeView.setVisibility(View.GONE);
        }
    }

    private void submitNewPassword() {
        // The ID number is trimmed and upper-cased before it is checked or sent, so a lower-case
        // letter entered by the user reaches the server in upper case.
        final String idNum = idNumEdit.getText().toString().trim().toUpperCase();
        final String newPassword = passwordEdit.getText().toString().trim();
        // Checks run in order, and only the first failure shows a toast. The ID number is only
        // checked when needIdNum is set, and an empty password is reported before the format rule
        // is applied.
        if (needIdNum && TextUtils.isEmpty(idNum)) {
            ToastUtil.show(this, "身份证不能为空！");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show(this, "新密码不能为空！");
        } else if (!Validator.isValidPassword(newPassword)) {
            ToastUtil.show(this, "密码必须长度为8-16位，最少包含2个字符和2个数字！");
        } else {
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.url = "http://www.mall.example/api/user/retrievePasswordByIdNum";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phoneNumber);
            params.put("code", code);
            params.put("newpassword", CryptoUtil.encryptPassword(getApplicationContext(), newPassword));
            // The ID number is sent even when it was not required, in which case it may be an
            // empty string.
            params.put("idNum",idNum);
            // The stage value is a fixed string that the server receives with every submission
            // from this screen.
            params.put("stage", "4");
            requestConfig.params = params;
            requestConfig.parser = new FindPasswordParser();
            // The phone number travels twice: in plain text as a parameter and encrypted in this
            // header, which is added to the client's headers by appendHeader.
            Header header = new BasicHeader("AppPhone", CryptoUtil.encryptPhone(this, phoneNumber));
            sendRequestWithHeaders(1, false, requestConfig, ApiClient2.appendHeader(this, header), new ResultCallback<Responses>() {

                        @Override
                        public void onResult(Responses result, boolean success) {
                            // If the result or its message is null, nothing is shown and the
                            // screen stays open.
                            if (null != result && null != result.getResponse()) {
                                // Boolean.valueOf treats only "true" (in any case) as success. Any
                                // other text, including null, takes the failure branch, which
                                // shows the server's message.
                                if (Boolean.valueOf(result.isflag)) {
                                    // Encrypts the new password again for local storage, so the
                                    // saved value comes from its own call to encryptPassword
                                    // rather than reusing the request parameter.
                                    PrefUtil.putString(RetrievalPasswordNewActivity.this, PrefUtil.password, CryptoUtil.encryptPassword(RetrievalPasswordNewActivity.this, newPassword));
                                    ToastUtil.show(RetrievalPasswordNewActivity.this, result.getResponse());
                                    // Each earlier screen in the flow is closed only if its static
                                    // instance is set, which avoids a null dereference when that
                                    // screen was never opened.
                                    if (null != RetrievalPasswordActivity.instance) {
                                        RetrievalPasswordActivity.instance.finish();
                                    }
                                    if (null != RetrievalPasswordMobileSMSVerifyActivity.instance) {
                                        RetrievalPasswordMobileSMSVerifyActivity.instance.finish();
                                    }
                                    finish();
                                } else {
                                    ToastUtil.show(RetrievalPasswordNewActivity.this, result.getResponse());
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // 返回上一页面
                finish();
                break;
            case R.id.sure_btn_retrievalPasswordNewPassword:
                // 确定
                submitNewPassword();
                break;
            case R.id.eye_imgv_retrievalPasswordNewPassword:
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                }
                passwordVisible = !passwordVisible;
                break;
        }
    }

}
