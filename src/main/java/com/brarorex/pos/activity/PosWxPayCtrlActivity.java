/*
 * Runs the QR-code payment step for a POS order, then reports the delivery to the server. It
 * starts from either a CreateOrder or a PosOrderDetail passed in the Intent, and both are
 * normalised into createOrder, billno, vhykh and goodsJson for the later requests. A first payment
 * goes scan (swipeCard), pre-check (requestQPay), then the payment request (requestWxPay). A retry
 * goes scan (rePay) straight to requestWxPay on a separate path. A payment that succeeds stores
 * o_invno and locks the back navigation, and the success button then sends submitDeliver and opens
 * PosMainActivity. A shared 60-second CountDownTimer shows the wait while a payment request is
 * pending.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestConfig;
import com.brarorex.pos.request.RequestHeaders;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.model.BaseEntity;
import com.brarorex.pos.model.BaseResultParser;
import com.brarorex.pos.model.parses.PosBaseResultParse;
import com.brarorex.pos.model.parses.WeixinPayResultParser;
import com.brarorex.pos.model.vo.BaseResult;
import com.brarorex.pos.model.vo.CreateOrder;
import com.brarorex.pos.model.vo.PosOrderDetail;
import com.brarorex.pos.model.vo.WeixinPayResult;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;

import java.util.HashMap;

/**
 * 微信支付控制
 */
public class PosWxPayCtrlActivity extends BaseActivity {
    /**
     * Source of the amount (zj), goods and qzke for every request. When launched with "order" it
     * is built here from the order detail, with qzke set to "".
     */
    private CreateOrder createOrder;
    private PosOrderDetail orderDetail;
    // 记录结算订单号
    private String billno;
    // 订单号
    private String o_invno = "";
    // 会员的卡号
    private String vhykh;
    /**
     * JSON of the purchased goods, sent as "detail" in both the payment and delivery requests. It
     * stays null when a CreateOrder arrives with goods equal to "".
     */
    private String goodsJson;

    /**
     * At most one timer is alive at a time, because startCountdown cancels the previous one before
     * creating another.
     */
    private CountDownTimer countDownTimer;

    private LinearLayout payContentLayout;
    private TextView timeText;
    private TextView noticeText;
    private TextView msgText;
    private TextView payInfoText;
    private Button rebackButton;
    private Button rechooseButton;
    private Button scanButton;
    private Button successButton;
    private ScrollView successScroll;
    private Button repayButton;
    // 返回键是否生效
    private boolean backAllowed = true;

    private RequestHeaders payHelper;

    /**
     * Request codes tell the two scanner launches apart in onActivityResult. They are final fields
     * set from constants, so they are constant variables and can serve as switch case labels.
     */
    private final int swipeRequestCode = 1;
    private final int rePayRequestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_wx_pay);
        payHelper = new RequestHeaders(this);
        init();

        // Exactly one of the two extras is expected. If neither is present, the screen closes
        // after a toast because none of the payment requests could be built.
        Intent intent = getIntent();
        if (intent.hasExtra("createOrder")) {
            createOrder = (CreateOrder) intent
                    .getSerializableExtra("createOrder");
            billno = intent.getStringExtra("billno");
            vhykh = createOrder.getVhykh();
            if (createOrder != null) {
                if (!"".equals(createOrder.getGoods())) {
                    goodsJson = createOrder.getGoods();
                }
            }
        } else if (intent.hasExtra("order")) {
            orderDetail = (PosOrderDetail) intent.getSerializableExtra("order");
            billno = intent.getStringExtra("billno");
            vhykh = orderDetail.getRcardno();
            // fastjson serialises the detail list, so an order reopened from history sends the
            // same goods field as a fresh order.
            goodsJson = JSON.toJSONString(orderDetail.getRdetlist());

            if (orderDetail != null) {
                createOrder = new CreateOrder();
                createOrder.setGoods(goodsJson);
                createOrder.setZj(orderDetail.getTotal_fee());
                createOrder.setQzke("");
            }
            // An order whose status is "O" goes straight to the retry state: scan is hidden and
            // repay is shown. Any other non-"N" status leaves the buttons unchanged.
            if (!"N".equals(orderDetail.getRstatus())) {
                if ("O".equals(orderDetail.getRstatus())) {
                    resetPayButtons();
                }
            }
        } else {
            ToastUtil.show(this, "数据错误，请联系信息人员");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so after a successful payment the hardware back
        // key does nothing. The on-screen back arrow is guarded by the same flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backAllowed) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("微信支付");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!backAllowed) {
                    return;
                }
                finish();
            }
        });

        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);

        timeText = (TextView) findViewById(R.id.tv_time);
        payContentLayout = (LinearLayout) findViewById(R.id.lly_pay_content);

        scanButton = (Button) findViewById(R.id.btn_scan);
        rebackButton = (Button) findViewById(R.id.btn_reback);
        rechooseButton = (Button) findViewById(R.id.btn_rechoose);
        // Initially only the scan button is usable. The countdown panel, the retry and navigation
        // buttons, the notice and the success area all start hidden and are revealed by the
        // payment outcome.
        payContentLayout.setVisibility(LinearLayout.GONE);

        msgText = (TextView) findViewById(R.id.tv_msg);
        repayButton = (Button) findViewById(R.id.btn_repay);

        repayButton.setVisibility(View.GONE);
        rechooseButton.setVisibility(View.GONE);
        rebackButton.setVisibility(View.GONE);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        noticeText.setVisibility(View.GONE);

        successButton = (Button) findViewById(R.id.btn_success);
        successButton.setVisibility(View.GONE);

        successScroll = (ScrollView) findViewById(R.id.sv_success);
        successScroll.setVisibility(View.GONE);

        payInfoText = (TextView) findViewById(R.id.tv_pay_info);
    }

    // 重新支付
    public void rePay(View v) {
        // The retry scan uses rePayRequestCode, so its result skips the requestQPay pre-check and
        // goes directly to the "Again" payment path.
        Intent intent1 = new Intent();
        intent1.setClass(this, CaptureActivity.class);
        intent1.putExtra("title", "微信支付");
        startActivityForResult(intent1, rePayRequestCode);
    }

    public void success(View view) {
        // 提交交货信息
        submitDeliver();
    }

    private void submitDeliver() {
        RequestConfig requestConfig = new RequestConfig();
        // Reports the completed sale, including the o_invno returned by the successful payment.
        // Before a success, o_invno would still be "".
        requestConfig.url = "http://cr.store.example/AutoCR/api/printinfo/deliver";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vbillno", billno);
        params.put("vhykh", vhykh);
        params.put("payname", "微信支付");
        params.put("detail", goodsJson);
        params.put("o_invno", o_invno);
        params.put("total_fee", createOrder.getZj());
        params.put("vsyyh",
                PrefStore.getValue(this, PrefStore.userNumberKey, ""));
        requestConfig.params = params;

        requestConfig.parser = new BaseResultParser();
        request(1, true, requestConfig,
                new Callback<BaseEntity>() {
                    @Override
                    public void onResult(BaseEntity result, boolean isSuccess) {
                        // Delivery counts as done only when the call succeeded and result equals
                        // 1. Otherwise the screen stays put, so the success button can be tapped
                        // again.
                        if (!isSuccess || result == null || result.getResult() != 1) {
                            ToastUtil.show(getApplicationContext(), "提交交货信息失败，请重试");
                            return;
                        }
                        // 返回主界面
                        Intent intent1 = new Intent();
                        intent1.setClass(getApplicationContext(),
                                PosMainActivity.class);
                        startActivity(intent1);
                    }
                });
    }

    public void swipeCard(View view) {
        Intent intent1 = new Intent();
        intent1.putExtra("title", "微信支付");
        intent1.setClass(this, CaptureActivity.class);
        startActivityForResult(intent1, swipeRequestCode);
    }

    public void reback(View view) {
        openShopCart();
    }

    public void rechoose(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both cases accept only codes that pass Validator.isValidIdCard. A cancelled scan
                // (resultCode not OK) or a null result Intent is silently ignored.
                case rePayRequestCode:
                    if (data != null) {
                        String qrcode = data.getStringExtra("result");
                        if (Validator.isValidIdCard(qrcode)) {
                            // 微信支付
                            requestWxPay(qrcode,
                                    "/AutoCR/api/autoWechatPaySQAgain/wxpaySQAgain");
                        } else {
                            ToastUtil.show(getApplicationContext(), "请重新扫描客户微信支付码");
                        }
                    }
                    break;

                case swipeRequestCode:
                    if (data != null) {
                        String qrcode = data.getStringExtra("result");
                        if (Validator.isValidIdCard(qrcode)) {
                            // 请求前置
                            requestQPay(qrcode);
                        } else {
                            ToastUtil.show(getApplicationContext(), "请重新扫描客户微信支付码");
                        }
                    }
                    break;
            }
        }
    }

    // 用客户付款码请求微信支付
    private void requestWxPay(final String authCode, String urlSub) {
        // The notice is cleared and the countdown started before sending, so a message from an
        // earlier attempt does not remain while the new request is pending.
        noticeText.setText("");
        startCountdown();
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.url = "https://cr.store.example" + urlSub;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid",
                PrefStore.getValue(this, PrefStore.wxappid, ""));
        params.put("mch_id",
                PrefStore.getValue(this, PrefStore.wxmch_id, ""));
        params.put("sign",
                PrefStore.getValue(this, PrefStore.wxsign, ""));
        params.put("mac", PrefStore.getValue(this, PrefStore.mac, ""));
        params.put("body", PrefStore.getValue(this, PrefStore.ojygs, ""));
        params.put("detail", goodsJson);
        params.put("vmktid", PrefStore.getValue(this, PrefStore.omktid, ""));
        params.put("vbillno", billno);
        params.put("total_fee", createOrder.getZj());
        params.put("goods_tag", "");
        params.put("ip", PrefStore.getValue(this, PrefStore.ipKey, ""));
        params.put("auth_code", authCode);
        params.put("vsyyh",
                PrefStore.getValue(this, PrefStore.userNumberKey, ""));
        params.put("qzke", createOrder.getQzke());

        requestConfig.params = params;
        requestConfig.parser = new WeixinPayResultParser();
        request(1, true, requestConfig,
                new Callback<WeixinPayResult>() {
                    @Override
                    public void onResult(WeixinPayResult result,
                                         boolean isSuccess) {
                        if (isSuccess && result != null) {
                            // The timer is stopped on any parsed response, whatever its result
                            // code. It keeps running only when the request itself failed.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // Result 1 is success: it records o_invno and switches to the success
                            // view.
                            if (result.getResult() == 1) {
                                ToastUtil.show(getApplicationContext(), "支付成功");
                                o_invno = result.getO_invno();
                                showPaySuccess();
                                payContentLayout.setVisibility(LinearLayout.GONE);
                            } else if (result.getResult() == 2) {
                                ToastUtil.show(getApplicationContext(),
                                        result.getMsg());
                                rebackButton.setVisibility(View.VISIBLE);
                                noticeText.setText(result.getMsg());
                                noticeText.setVisibility(View.VISIBLE);
                                payContentLayout.setVisibility(LinearLayout.GONE);
                            } else {
                                noticeText.setText(result.getMsg());
                                noticeText.setVisibility(View.VISIBLE);
                                resetPayButtons();
                            }
                        } else {
                            // When the request itself fails or the result is null, the only change
                            // is that repay becomes visible. The countdown panel is left to hide
                            // itself when the timer finishes.
                            repayButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void resetPayButtons() {
        // Leaves repay as the only way forward: scan is hidden, so further attempts use the
        // "Again" endpoint.
        payContentLayout.setVisibility(LinearLayout.GONE);
        repayButton.setVisibility(View.VISIBLE);
        scanButton.setVisibility(View.GONE);
    }

    private void showPaySuccess() {
        noticeText.setVisibility(View.GONE);
        // RESULT_OK tells the launching activity that payment went through, even if the later
        // delivery submission fails.
        setResult(RESULT_OK);
        String payName = "支付金额：<font color=\"#FE6026\">";
        // For example, zj "12.50" and billno "B001" render as the amount ¥12.50 in orange,
        // followed by a line with order number B001.
        payName += "¥" + createOrder.getZj() + "</font>";
        payName += "<br>订单编号：" + billno;
        payInfoText.setText(Html.fromHtml(payName));
        msgText.setText("");
        successButton.setVisibility(View.VISIBLE);
        successScroll.setVisibility(View.VISIBLE);
        // Back is disabled from here on, both by this flag and by hiding the back arrow, so a paid
        // order can only leave through the success button.
        backAllowed = false;
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
    }

    private void openShopCart() {
        Intent intent1 = new Intent();
        intent1.setClass(PosWxPayCtrlActivity.this, PosShopCartActivity.class);
        startActivity(intent1);
    }

    private void requestQPay(final String qrcode) {
        RequestConfig requestConfig = new RequestConfig();
        // Pre-check for a first payment. Only a response with result 1 and retcode 1 lets the
        // scanned code go on to requestWxPay on the first-time path. Any other answer just shows
        // its message, and nothing is charged.
        requestConfig.url = "https://cr.store.example/AutoCR/api/autoQPay/qpay";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vbillno", billno);
        params.put("qzke", createOrder.getQzke());
        params.put("vsyyh",
                PrefStore.getValue(this, PrefStore.userNumberKey, ""));
        requestConfig.params = params;
        requestConfig.parser = new PosBaseResultParse();
        request(1, true, requestConfig,
                new Callback<BaseResult>() {
                    @Override
                    public void onResult(BaseResult result, boolean isSuccess) {
                        if (isSuccess && result != null) {
                            if (result.getResult() == 1
                                    && result.getRetcode() == 1) {
                                requestWxPay(qrcode,
                                        "/AutoCR/api/autoWechatPaySQ/wxpaySQ");
                            } else {
                                ToastUtil.show(getApplicationContext(),
                                        result.getMsg());
                            }
                        } else {
                            ToastUtil.show(getApplicationContext(),
                                    "网络错误，请检查后重新付款");
                        }
                    }
                });
    }

    private void startCountdown() {
        // All action buttons are hidden while a payment is pending, so the user cannot start a
        // second request. The response handler decides which buttons come back.
        rebackButton.setVisibility(View.GONE);
        rechooseButton.setVisibility(View.GONE);
        scanButton.setVisibility(View.GONE);
        repayButton.setVisibility(View.GONE);

        payContentLayout.setVisibility(LinearLayout.VISIBLE);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms total with 1000 ms ticks.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so for example 45500 ms left is shown as "45s".
                timeText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Expiry only hides the panel. It does not cancel the request or show any button.
                payContentLayout.setVisibility(LinearLayout.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating timeText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
