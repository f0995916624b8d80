/*
 * Lets the user send feedback on one order. onCreate reads the order id and display number from
 * the intent and wires the views. The send button checks the input, then posts the order id, a
 * fixed type, the message and the phone number as feedbackData. The server's message is shown as a
 * toast, and the screen closes only when its result is "1".
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.OrderFeedbackParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.OrderFeedbackResult;

import java.util.HashMap;

/**
 * 订单反馈：对一个订单（"oid"，显示 "orderNo"）提交反馈内容和联系电话，
 * 以 feedbackData 发送到 /api/order/tickling
 */
public class OrderFeedbackActivity extends BaseFragment implements View.OnClickListener {
    /** 反馈类型：订单反馈 */
    private static final String TYPE_ORDER = "1";

    private Context mContext;
    private String oid;
    private EditText feedbackEdit;
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_feedback);
        mContext = this;
        // oid is sent unchanged with every submission, and a missing extra leaves it null.
        oid = getIntent().getStringExtra("oid");

        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        ImageView msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(
                getApplicationContext(), msgTipsImage));
        ((TextView) findViewById(R.id.title)).setText("订单反馈");
        ((TextView) findViewById(R.id.orderNo)).setText(getIntent().getStringExtra("orderNo"));
        feedbackEdit = (EditText) findViewById(R.id.yijian);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        Button sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                String content = feedbackEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                // Content is required. The phone number is optional and is checked only when
                // something was typed, so an empty phone passes and is sent as an empty string.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast(mContext, "请填写反馈内容！");
                    return;
                } else if (!TextUtils.isEmpty(phone) && !Validator.isValidPhone(phone)) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                RequestConfig config = new RequestConfig();
                config.url = "https://www.shop.example/api/order/tickling";
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("oid", oid);
                data.put("type", TYPE_ORDER);
                data.put("message", content);
                data.put("phonenum", phone);
                config.feedbackData = data;
                config.parser = new OrderFeedbackParser();
                sendRequest(1, true, config, new ResultCallback<OrderFeedbackResult>() {
                    @Override
                    public void onResult(OrderFeedbackResult result, boolean loadFromCache) {
                        // A null result shows nothing and keeps the form, so the user can send
                        // again.
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                ToastUtil.showToast(mContext, result.getMsg());
                            }
                            // Any other result keeps the screen open after the message is shown.
                            if ("1".equals(result.getResult())) {
                                finish();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
