/*
 * Shows an order's amount and pays it through WeChat. The order JSON from the intent supplies the
 * order code and amount. Confirming posts them to the server, and the returned transaction data is
 * handed to the WeChatPay screen. When that screen returns RESULT_OK for this screen's request
 * code, the main screen opens with a skip type. readOrderJson must run before init, since init
 * reads price.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.PayTransNumberParser;
import com.brarorex.pay.WeChatPay;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.PayTransNumber;

import java.math.BigDecimal;
import java.util.HashMap;

public class RightCardPayActivity extends BaseFragment implements View.OnClickListener {
    private TextView statusText;
    private Button confirmButton;
    private String orderCode;
    private String age;
    private String price;
    private String userId = "";
    /**
     * Request code for the WeChatPay screen, matched in onActivityResult.
     */
    private final int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_right_card_pay);

        readOrderJson();
        init();

        UserDao userDao = new UserDao(this);
        userId = userDao.queryValue(ConfigKeys.userId);
    }

    private void readOrderJson() {
        Intent intent = getIntent();
        // Without a json extra, or when parsing throws and the exception is swallowed, orderCode
        // and price stay null and init shows no amount.
        if (intent.hasExtra("json")) {
            String jsonData = intent.getStringExtra("json");
            try {
                JSONObject jsonObject = JSON.parseObject(jsonData);
                orderCode = jsonObject.getString("orderCode");
                price = jsonObject.getString("amount");
                // age is optional and defaults to an empty string.
                if (jsonObject.containsKey("age")) {
                    age = jsonObject.getString("age");
                } else {
                    age = "";
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        ImageView tipImg = (ImageView) findViewById(R.id.img_msg_tips);
        findViewById(R.id.rightBtn).setOnClickListener(
                new MessageBadgeClickListener(getApplicationContext(), tipImg));

        ((TextView) findViewById(R.id.title)).setText("支付订单");

        statusText = (TextView) findViewById(R.id.tv_status);
        if(!StringUtils.isEmpty(price)) {
            // The amount is kept as sent and only shown divided by 100, so "1990" displays as
            // ￥19.9; dividing by 100 always terminates, but a non-numeric value makes the
            // BigDecimal constructor throw.
            BigDecimal bigPrice = new BigDecimal(price);
            BigDecimal result = bigPrice.divide(new BigDecimal("100"));
            statusText.setText("￥" + result);
        }

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setClickable(true);
        // Confirm has its own listener; the activity's onClick only handles back.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // this.requestCode is needed because the parameter shadows the field of the same name.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.putExtra("skipType", 8);
            startActivity(i);
        }
    }

    private void submitPayment() {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "http://www.mall.example/api/rightspay";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("openid", "");
        // The server gets the undivided price string, not the displayed value.
        params.put("price", price);
        requestConfig.params = params;
        requestConfig.parser = new PayTransNumberParser();
        sendRequestWithLoading(1, true, requestConfig, new ResultCallback<PayTransNumber>() {

            @Override
            public void onResult(PayTransNumber result, boolean success) {
                // A null result leaves the screen as it is; otherwise the whole PayTransNumber
                // goes on to WeChatPay.
                if (result != null) {
                    String bankOrderId = result.getBankOrderId();
                    String payrecId = result.getPayrecId();
                    launchWeChatPay(result, price);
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

    private void launchWeChatPay(PayTransNumber payNumber, String amount) {
        Intent wechatTransaction = new Intent(getApplicationContext(), WeChatPay.class);
        // Passing the object as an extra requires PayTransNumber to be Serializable or Parcelable.
        wechatTransaction.putExtra("wechatpay", payNumber);
        // Started for a result so that onActivityResult receives the payment screen's outcome.
        startActivityForResult(wechatTransaction, requestCode);
    }
}
