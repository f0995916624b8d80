/*
 * Collects a refund reason and an optional note for one group-buy order and submits them. The
 * order id comes from the launching intent. confirm checks the selected radio button and the note
 * length, then posts the request. On result code 1 it returns RESULT_OK to the caller and closes.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;

import java.util.HashMap;

/**
 * 申请退款
 *
 */
public class TuanReturnOrderActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the intent extra orderId and sent to the server as the gid parameter.
     */
    private String orderId;
    private Context mContext;
    private RadioGroup reasonGroup;
    private EditText contentEdit;
    private ImageView tipsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_return_order);
        mContext = this;
        orderId = getIntent().getStringExtra("orderId");

        initViews();

    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);

        tipsImage = findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),tipsImage));

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("退货信息");

        reasonGroup = findViewById(R.id.rg_reason);
        contentEdit = findViewById(R.id.edt_content);
    }

    public void confirm(View v) {
        // With nothing checked, the group reports -1 and no view is found. getReasonText then
        // yields an empty string, which stops submission here.
        String reason = getReasonText(reasonGroup.getCheckedRadioButtonId());
        if ("".equals(reason)) {
            ToastUtil.showToast(this, "请选择原因");
            return;
        }
        // The note is trimmed before the 150-character check, so surrounding spaces don't count.
        // An empty note is accepted.
        String content = contentEdit.getText().toString().trim();
        if (content.length() > 150) {
            ToastUtil.showToast(this, "请150字以内");
            return;
        }

        RequestConfig config = new RequestConfig();
        config.url = "http://mall.example/api/tuan/order/refundconfirm";
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", orderId);
        params.put("reason", reason);
        params.put("description", content);
        config.params = params;
        config.parser = new BaseReqParse();
        // The server message is shown for any parsed response, but only result 1 closes the
        // screen. Any other code leaves it open for another try, and a null result is reported as
        // a network error.
        sendRequestWithLoading(1, true, config, new ResultCallback<BaseReq>() {
            @Override
            public void onResult(BaseReq result, boolean success) {
                if (result != null) {
                    ToastUtil.showToast(getApplicationContext(), result.getMsg());
                    if (result.getResult() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "网络错误,请稍后再试");
				}
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The reason sent is the checked button's visible label text, not its view id.
     */
    private String getReasonText(int viewId) {
        RadioButton rb = (RadioButton) findViewById(viewId);
        if (rb != null) {
            return rb.getText().toString();
        }
        return "";
    }
}
