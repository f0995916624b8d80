/*
 * Runs the checkout screen that takes a scanned customer payment code and charges the order's
 * payable amount through two backend calls. The bill number and order detail arrive in the
 * launching intent. Scan results come back through onActivityResult. A first scan registers the
 * payment line with confirmPay, which then calls swipePay on success, while a rescan goes straight
 * to swipePay. swipePay starts a 60-second countdown panel and then sets button and notice
 * visibility from the result code. The timer field is shared by showWait, the charge callback and
 * onDestroy, which each cancel it.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.net.RequestVo;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.request.RequestHeaders;
import com.brarorex.pos.model.parses.CashPayResultParse;
import com.brarorex.pos.model.parses.WeixinPayResultParser;
import com.brarorex.pos.model.vo.CashPayResult;
import com.brarorex.pos.model.vo.PosOrderDetail;
import com.brarorex.pos.model.vo.WeixinPayResult;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.R;
import com.brarorex.util.CommonUtil;
import com.brarorex.util.ToastUtils;

import java.util.HashMap;

public class PosWxPayActivity2 extends com.brarorex.ui.BaseActivity {

    private TextView tv_time, tv_notice, tv_msg;
    private LinearLayout lly_pay_content;
    //    主扫
    private Button btn_scan, btn_repay, btn_success;
    //    撤消
    private Button btn_reback, btn_rechoose;
    private String billno;
    /**
     * Request codes for the scanner. SWIPE routes the scanned code through confirmPay first, and
     * REPAY charges it directly.
     */
    private final int SWIPE = 1, REPAY = 2;
    private PosOrderDetail orderDetail;
    private RequestHeaders netBusiness;
    /**
     * Only one countdown is kept. showWait cancels the previous one before replacing it, so two
     * timers never write to tv_time at once.
     */
    private CountDownTimer timer;
    /**
     * Holds the last successful charge result. It is only assigned when the backend returns result
     * 1.
     */
    private WeixinPayResult printResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_wx_pay);
        // Created before init and before any request is sent, so it exists for the whole life of
        // the screen.
        netBusiness = new RequestHeaders(this);

        // Must run before any payment call, because confirmPay and swipePay read billno and
        // orderDetail from these fields.
        getIntents();

        init();

    }

    private void getIntents() {
        Intent intent = getIntent();
        billno = intent.getStringExtra("billno");
        orderDetail = (PosOrderDetail) intent.getSerializableExtra("orderDetail");
    }

    private void init() {
        TextView title = findViewById(R.id.title);
        title.setText("微信支付");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_time = findViewById(R.id.tv_time);
        lly_pay_content = findViewById(R.id.lly_pay_content);
        btn_scan = findViewById(R.id.btn_scan);
        btn_reback = findViewById(R.id.btn_reback);
        btn_rechoose = findViewById(R.id.btn_rechoose);
        // Starts with only the scan button showing. The wait panel, the retry, back and success
        // buttons, and the notice all stay hidden until swipePay or showWait reveals them.
        lly_pay_content.setVisibility(View.GONE);
        tv_msg = findViewById(R.id.tv_msg);
        btn_repay = findViewById(R.id.btn_repay);
        btn_repay.setVisibility(View.GONE);
        btn_rechoose.setVisibility(View.GONE);
        btn_reback.setVisibility(View.GONE);
        tv_notice = findViewById(R.id.tv_notice);
        tv_notice.setVisibility(View.GONE);
        btn_success = findViewById(R.id.btn_success);
        btn_success.setVisibility(View.GONE);
    }

    //    重新扫码支付
    public void rePay(View view) {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("title", "微信支付");
        startActivityForResult(intent, REPAY);
    }

    //    完成
    public void success(View view) {
        printBill();
    }

    private void printBill() {
    }

    //    主扫
    public void swipeCard(View view) {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("title", "微信支付");
        startActivityForResult(intent, SWIPE);
    }

    //    重新选择商品
    public void reback(View view) {
        // Opens the cart screen without finishing this one, so this screen stays on the back
        // stack.
        toNewCart();
    }

    //    返回上一页
    public void rechoose(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or a result with no data, does nothing. The current buttons stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SWIPE:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        // An invalid code only shows a toast asking for a rescan. No request is
                        // made.
                        if (CommonUtil.isValidWxCode(result))
                            confirmPay(result);
                        else
                            ToastUtils.show(getApplicationContext(), "请重新扫描客户微信支付码");
                    }
                    break;
                case REPAY:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        if (CommonUtil.isValidWxCode(result))
                            swipePay(result);
                        else
                            ToastUtils.show(getApplicationContext(), "请重新扫描客户微信支付码");
                    }
                    break;
            }
        }
    }

    //    请求后台验证支付信息
    private void confirmPay(final String result) {

        RequestVo vo = new RequestVo();
        String url = "https://pos.example/AutoCR/api/autoPayMode/sendorderpay";
        vo.requestUrl = url;
        HashMap<String, String> map = new HashMap<>();
        map.put("vbillno", billno);
        map.put("vrowno", "1");
        map.put("vpaycode", "0703");
        map.put("vpayname", "微信支付");
        map.put("vpayje", orderDetail.getRpayje());
        map.put("vpayno", "");
        map.put("vpayflag", "Y");
        map.put("vpayseq", "");
        map.put("vpaykye", "");
        map.put("vmemo", "");
        vo.reqMap = map;
        vo.parserJson = new CashPayResultParse();

        getDataFromServerNew(0, true, vo, new DataCallback<CashPayResult>() {

            @Override
            public void processData(CashPayResult paramObject, boolean paramBoolean) {
                if (!paramBoolean || paramObject == null) {
                    ToastUtils.show(getApplicationContext(), "网络错误，请检查后重新付款");
                    return;
                }
                if (paramObject.getResult() == 1) {
                    swipePay(result);
                } else {
                    ToastUtils.show(getApplicationContext(), paramObject.getMsg());
                }
            }
        });

    }

    /**
     * Sends the scanned auth_code to the backend to charge the customer. The merchant and till
     * settings come from PrefStore, and an unset value is sent as an empty string.
     */
    private void swipePay(String result) {

        showWait();

//        支付地址
        String url = "https://pos.example/AutoCR/api/autoWechatPay/wxpay";
        RequestVo vo = new RequestVo();
        vo.requestUrl = url;
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.wxappid, ""));
        map.put("mch_id", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.wxmch_id, ""));
        map.put("sign", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.wxsign, ""));
        map.put("mac", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.mac, ""));
        map.put("body", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.ojygs, ""));
        // The order's line items are serialised to a JSON string with fastjson and sent as one
        // form field.
        map.put("detail", JSON.toJSONString(orderDetail.getRdetlist()));
        map.put("vmktid", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.omktid, ""));
        map.put("vbillno", billno);
        // The same payable amount string that confirmPay sent as vpayje is sent here.
        map.put("total_fee", orderDetail.getRpayje());
        map.put("ip", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.ipKey, ""));
        map.put("goods_tag", "");
        map.put("auth_code", result);
        map.put("vsyyh", PrefStore.getValue(PosWxPayActivity2.this, PrefStore.userNumberKey, ""));
        vo.reqMap = map;
        vo.parserJson = new WeixinPayResultParser();

        getDataFromServerNew(1, true, vo, new DataCallback<WeixinPayResult>() {

            @Override
            public void processData(WeixinPayResult paramObject, boolean paramBoolean) {
                if (paramBoolean && paramObject != null) {
                    // Any parsed reply stops the countdown, so the time shown freezes. If the
                    // request fails, the timer is not cancelled and keeps running until onFinish
                    // hides the panel.
                    if (timer != null)
                        timer.cancel();
                    // Result 1 is success. Result 2 shows the message with the back-to-cart
                    // button. Any other code shows the message, swaps the scan button for the
                    // retry button, and leads the next scan down the REPAY path.
                    if (paramObject.getResult() == 1) {
                        printResult = paramObject;
                        ToastUtils.show(getApplicationContext(), "支付成功");
                        showSuccess();
                        lly_pay_content.setVisibility(View.GONE);
                    } else if (paramObject.getResult() == 2) {
                        ToastUtils.show(getApplicationContext(), paramObject.getMsg());
                        btn_reback.setVisibility(View.VISIBLE);
//                            提示信息
                        tv_notice.setText(paramObject.getMsg());
                        tv_notice.setVisibility(View.VISIBLE);
                        lly_pay_content.setVisibility(View.GONE);
                    } else {
//                            提示信息
                        tv_notice.setText(paramObject.getMsg());
                        tv_notice.setVisibility(View.VISIBLE);
                        lly_pay_content.setVisibility(View.GONE);
                        btn_repay.setVisibility(View.VISIBLE);
                        btn_scan.setVisibility(View.GONE);
                    }
                } else {
                    // On a network failure or null result, only the retry button is shown. The
                    // wait panel stays up until the countdown ends.
                    btn_repay.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void showSuccess() {
        // Marks the result OK now, so the launching activity gets RESULT_OK whenever this screen
        // later finishes.
        setResult(RESULT_OK);
        tv_msg.setText("支付成功");
        btn_success.setVisibility(View.VISIBLE);
    }


    private void toNewCart() {

        Intent intent = new Intent();
        intent.setClass(PosWxPayActivity2.this, PosShopCartActivity.class);
        startActivity(intent);

    }

    //    等待微信支付
    private void showWait() {

        // Hides every action button while a charge is in flight, so the same code cannot be sent
        // twice from this screen.
        btn_reback.setVisibility(View.GONE);
        btn_rechoose.setVisibility(View.GONE);

        btn_scan.setVisibility(View.GONE);

        btn_repay.setVisibility(View.GONE);

        lly_pay_content.setVisibility(View.VISIBLE);


        if (timer != null) {
            timer.cancel();
        }
        // Counts down 60 seconds in 1-second ticks. Integer division floors the value, so 45300 ms
        // remaining shows "45s". onFinish only hides the panel and does not cancel the request.
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                lly_pay_content.setVisibility(View.GONE);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and onFinish so they do not update the views of a destroyed
        // activity.
        if (timer != null)
            timer.cancel();
    }

    public void cancel(View view) {
        finish();

    }
}
