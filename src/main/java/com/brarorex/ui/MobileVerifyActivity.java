/*
 * First step of phone verification: the user enters a phone number and types the characters from a
 * graphic-code image. Each image load creates a new UUID as the random key. The key is sent in the
 * image URL and again with the send-code request, so the answer can be checked against that same
 * image. Next is clickable only while the field holds exactly 11 characters. Submitting validates
 * the input, asks the server to send an SMS, and on success opens MobileUnBindSMSVerifyActivity
 * with the phone number, key and answer. The static instance lets that screen close this one.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.ToastUtil;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.Validator;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.ResultMessageParse;
import com.brarorex.vo.ResultMessage;

import java.util.HashMap;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.message.BasicHeader;

public class MobileVerifyActivity extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreate and read by MobileUnBindSMSVerifyActivity, which finishes this screen after
     * verification succeeds; nothing here clears it.
     */
    public static MobileVerifyActivity instance = null;
    private RelativeLayout graphicLayout;
    private RelativeLayout backLayout;
    private TextView titleView;
    private EditText phoneEditText;
    private TextView accountLabel;
    private ImageView graphicImage;
    private ImageView clearImage;
    private EditText graphicEditText;
    private Button nextButton;
    private String phone;
    private String graphicCode;
    /**
     * Replaced on every loadGraphicCode call, so it always belongs to the most recently requested
     * image.
     */
    private String guid;
    private String graphicUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrievalpassword);
        instance = this;
        init();
        loadGraphicCode();
    }

    private void init() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("验证手机号");

        clearImage = (ImageView) findViewById(R.id.del_imgv_retrievalPassword);
        clearImage.setOnClickListener(this);
        accountLabel = (TextView) findViewById(R.id.account_tv_retrievalPassword);
        phoneEditText = (EditText) findViewById(R.id.account_et_retrievalPassword);

        accountLabel.setText("手机号");
        phoneEditText.setHint("请输入手机号码");

        nextButton = (Button) findViewById(R.id.sure_btn_retrievalPassword);
        nextButton.setOnClickListener(this);
        // Starts disabled; only afterTextChanged turns it on.
        nextButton.setClickable(false);

        graphicImage = (ImageView) findViewById(R.id.TuWenValidate_imgv_retrievalPassword);
        graphicEditText = (EditText) findViewById(R.id.TuWenValidate_et_retrievalPassword);
        graphicLayout = (RelativeLayout) findViewById(R.id.TuWenValidate_rel_retrievalPassword);
        graphicImage.setOnClickListener(this);
        graphicLayout.setVisibility(View.VISIBLE);

        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Only the length is checked here. For example, 11 letters enable the button but
                // are then rejected by Validator.isValidPhone in submitPhone.
                if (text.length() == 11) {
                    nextButton.setBackgroundResource(R.drawable.btn_orange);
                    nextButton.setClickable(true);
                } else {
                    nextButton.setBackgroundColor(getResources().getColor(R.color.cl_gray_d7d7d7));
                    nextButton.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows every onCreate and every return to this screen, so each time a new key
        // and image are fetched, and an answer typed for the earlier image no longer applies.
        loadGraphicCode();
    }

    private void submitPhone() {
        phone = phoneEditText.getText().toString().trim();
        graphicCode = graphicEditText.getText().toString().trim();
        // Checks run in order: empty phone, phone format, then empty graphic code. The first
        // failure shows a toast and no request is sent.
        if (phone.equals("")) {
            ToastUtil.showToast(this, "请输入您的手机号码！");
        } else if (!Validator.isValidPhone(phone)) {
            ToastUtil.showToast(this, "您输入的手机号码格式不正确！");
        } else if (graphicCode.equals("")) {
            ToastUtil.showToast(this, "请输入图文验证码！");
        } else {
            RequestConfig config = new RequestConfig();
            config.url = "https://www.shop.example/api/common/sendMessageVerficationCode";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phone", phone);
            params.put("type", "1");
            // Must be the key used to load the image the user answered, or the server cannot match
            // the graphic code.
            params.put("randomKey", guid);
            params.put("graphicCode", graphicCode);
            config.params = params;
            config.parser = new ResultMessageParse();
            sendRequestWithHeaders(1, false, config,
                    ApiClient2.appendHeader(this, new BasicHeader("AppPhone", CryptoUtil.encryptWithBuiltinKey(this, phone))),
                    new ResultCallback<ResultMessage>() {

                @Override
                public void onResult(ResultMessage result, boolean fromCache) {
                    if (result != null) {
                        // A true result shows the message and opens the SMS screen. A false result
                        // only shows the message, and a null result does nothing.
                        if (result.getResult()) {
                            ToastUtil.showToast(MobileVerifyActivity.this, result.getMsg());
                            Intent intent = new Intent(MobileVerifyActivity.this, MobileUnBindSMSVerifyActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("GUID", guid);
                            intent.putExtra("TuWenCode", graphicCode);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(MobileVerifyActivity.this, result.getMsg());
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
            case R.id.del_imgv_retrievalPassword:
                // Clearing the text triggers afterTextChanged, which disables Next again.
                phoneEditText.setText("");
                break;
            case R.id.sure_btn_retrievalPassword:
                submitPhone();
                break;
            case R.id.TuWenValidate_imgv_retrievalPassword:
                // Tapping the image fetches a new one under a new key.
                loadGraphicCode();
                break;
            default:
                break;
        }
    }

    private void loadGraphicCode() {
        // A fresh random UUID per load ties the image, and the answer typed for it, to this key.
        guid = UUID.randomUUID().toString();
        graphicUrl = "https://www.shop.example/api/common/generateGraphicVerificationCode?Appkey=APP_KEY_PLACEHOLDER&randomKey=" + guid;
        FinalBitmap.create(this).display(
                graphicImage,
                graphicUrl,
                null,
                BitmapFactory.decodeResource(getResources(), R.drawable.tuwen));
    }

}
