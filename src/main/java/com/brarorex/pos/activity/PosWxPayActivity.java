/*
 * Runs a WeChat payment screen for one order. The goods list, bill number and member card number
 * come in through the launching Intent. The cashier scans the customer's payment code with
 * CaptureActivity. The first scan posts a payment line for the bill to the order-pay service and
 * only calls the WeChat pay service if that succeeds; a rescan after a failed charge calls the
 * WeChat pay service directly. A 60-second countdown panel is shown while the charge is pending.
 * After success, leaving the screen is blocked until the cashier confirms, which posts delivery
 * details and opens the main screen.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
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
import com.brarorex.pos.model.parses.CashPayResultParse;
import com.brarorex.pos.model.parses.WeixinPayResultParser;
import com.brarorex.pos.model.vo.CashPayResult;
import com.brarorex.pos.model.vo.GoodsStrcutured;
import com.brarorex.pos.model.vo.PayGoodsDetail;
import com.brarorex.pos.model.vo.WeixinPayResult;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;

public class PosWxPayActivity extends BaseActivity {

    private GoodsStrcutured goods;
    private WeixinPayResult payResult;
    private Button repayButton;
    private Button rebackButton;
    private Button rechooseButton;
    private Button scanButton;
    private TextView noticeView;
    private LinearLayout payContent;
    private CountDownTimer countDownTimer;
    private TextView timeView;
    private ArrayList<PayGoodsDetail> goodsDetails;
    private TextView msgView;
    private String billNo;
    private String memberCardNo;
    private TextView payInfoView;
    private ScrollView successScroll;
    private Button successButton;
    /**
     * Request code for the first scan; its result goes through submitCashPay before the WeChat
     * charge.
     */
    private final int REQUEST_SWIPE = 1;
    /**
     * Request code for a rescan after a failed charge; its result goes straight to submitWxPay.
     */
    private final int REQUEST_REPAY = 2; // 重新支付
    private RequestHeaders orderStore;

    /**
     * Invoice number taken from a successful WeChat result; it stays empty until then and is sent
     * as o_invno by submitDeliver.
     */
    private String invoiceNo = "";
    /**
     * Cleared by showPaySuccess so that neither the back key nor the title back button can leave
     * the screen once payment has gone through.
     */
    private boolean exitEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_wx_pay);
        orderStore = new RequestHeaders(this);

        loadIntentData();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While exitEnabled is false the back key is consumed by returning true, so the
            // activity stays open.
            if (exitEnabled)
                return super.onKeyDown(keyCode, event);
            else return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        goods = (GoodsStrcutured) (intent.getSerializableExtra("goodsStrcutured"));
        billNo = intent.getStringExtra("billno");
        memberCardNo = intent.getStringExtra("vhykh");

        // goodsDetails is parsed from the JSON array string held in goods, and it is left null
        // when goods is missing or its string is empty.
        if (goods != null && !"".equals(goods.getGoods())) {
            goodsDetails = (ArrayList<PayGoodsDetail>) JSON.parseArray(goods.getGoods(), PayGoodsDetail.class);
        }
    }

    private void init() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("微信支付");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored after a successful payment, matching the back-key handling.
                if (exitEnabled) {
                    finish();
                }
            }
        });

        View rightButton = findViewById(R.id.rightBtn);
        rightButton.setVisibility(View.INVISIBLE);

        timeView = (TextView) findViewById(R.id.tv_time);
        payContent = (LinearLayout) findViewById(R.id.lly_pay_content);
        scanButton = (Button) findViewById(R.id.btn_scan);
        rebackButton = (Button) findViewById(R.id.btn_reback);
        rechooseButton = (Button) findViewById(R.id.btn_rechoose);
        // Only the scan button starts visible; the other action buttons, the countdown panel and
        // the success views are revealed later by the payment callbacks.
        payContent.setVisibility(View.GONE);
        msgView = (TextView) findViewById(R.id.tv_msg);
        repayButton = (Button) findViewById(R.id.btn_repay);
        repayButton.setVisibility(View.GONE);
        rechooseButton.setVisibility(View.GONE);
        rebackButton.setVisibility(View.GONE);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeView.setVisibility(View.GONE);
        successButton = (Button) findViewById(R.id.btn_success);
        successButton.setVisibility(View.GONE);
        successScroll = (ScrollView) findViewById(R.id.sv_success);
        successScroll.setVisibility(View.GONE);
        payInfoView = (TextView) findViewById(R.id.tv_pay_info);
    }

    /**
     * 这是重新扫条码支付
     */
    public void rePay(View v) {
        // Same scanner launch as swipeCard, but with REQUEST_REPAY, so onActivityResult skips the
        // order-pay step.
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("title", "微信支付");
        startActivityForResult(intent, REQUEST_REPAY);
    }

    public void success(View v) {
        // Both run from the success button; submitDeliver sends its request asynchronously, so
        // onSuccessAction runs before the response arrives.
        submitDeliver();
        onSuccessAction();
    }

    private void submitDeliver() {
        String detail = "";
        // Appends name*quantity for each item with no separator, e.g. item A with 2 and item B
        // with 1 give A*2B*1.
        for (int i = 0; i < goodsDetails.size(); i++)  {
            String detailTemp = detail;
            detail = detailTemp + goodsDetails.get(i).getO_name() + "*" + goodsDetails.get(i).getVsl();
        }
        RequestConfig config = new RequestConfig();
        config.url = "http://pos.example/AutoCR/api/printinfo/deliver";
        HashMap<String, String> params =  new HashMap<>();
        params.put("vbillno", billNo);
        params.put("vhykh", memberCardNo);
        params.put("payname", "微信支付");
        params.put("detail", detail);
        // invoiceNo is the value saved from the WeChat result, so this call belongs after a
        // successful payment.
        params.put("o_invno", invoiceNo);
        params.put("total_fee", goods.getZj());
        params.put("vsyyh", PrefStore.getValue(this,PrefStore.userNumberKey, ""));
        config.params = params;
        config.parser = new BaseResultParser();
        request(1, true, config, new Callback<BaseEntity>() {
            @Override
            public void onResult(BaseEntity obj, boolean success) {
                // A failed request, a null body or any result other than 1 keeps the cashier here
                // to retry; only result 1 moves on to PosMainActivity.
                if (!success || obj == null || obj.getResult() != 1) {
                    ToastUtil.show(getApplicationContext(), "提交交货信息失败，请重试");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), PosMainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 微信支付
     *
     */
    public void swipeCard(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", "微信支付");
        intent.setClass(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SWIPE);
    }

    public void reback(View v) {
        openShopCart();
    }

    public void rechoose(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored, and the current buttons stay as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SWIPE:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        // The scanned text must pass Validator.isValidIdCard before any request is
                        // made; otherwise the cashier is asked to scan again.
                        if (Validator.isValidIdCard(result))
                            submitCashPay(result);
                        else
                            ToastUtil.show(getApplicationContext(), "请重新扫描客户微信支付码");
                    }
                    break;
                case REQUEST_REPAY:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        if (Validator.isValidIdCard(result))
                            submitWxPay(result);
                        else
                            ToastUtil.show(getApplicationContext(), "请重新扫描客户微信支付码");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void submitWxPay(String authCode) {
        // startCountdown hides every action button and shows the waiting panel before the request
        // is sent.
        noticeView.setText("");
        startCountdown();
        RequestConfig config = new RequestConfig();
        config.url = "https://pos.example/AutoCR/api/autoWechatPay/wxpay";
        HashMap<String, String> params =  new HashMap<>();
        // Merchant and terminal values come from PrefStore with empty-string defaults; the goods
        // list is sent as JSON and the amount as the goods total from getZj.
        params.put("appid", PrefStore.getValue(this,PrefStore.wxappid, ""));
        params.put("mch_id", PrefStore.getValue(this,PrefStore.wxmch_id, ""));
        params.put("sign", PrefStore.getValue(this,PrefStore.wxsign, ""));
        params.put("mac", PrefStore.getValue(this,PrefStore.mac, ""));
        params.put("body", PrefStore.getValue(this,PrefStore.ojygs, ""));
        params.put("detail", JSON.toJSONString(goodsDetails));
        params.put("vmktid", PrefStore.getValue(this,PrefStore.omktid, ""));
        params.put("vbillno", billNo);
        params.put("total_fee", goods.getZj());
        params.put("ip", PrefStore.getValue(this,PrefStore.ipKey, ""));
        params.put("goods_tag", goods.getNo());
        params.put("auth_code", authCode);
        params.put("vsyyh", PrefStore.getValue(this,PrefStore.userNumberKey, ""));
        config.params = params;
        config.parser = new WeixinPayResultParser();
        request(1, true, config, new Callback<WeixinPayResult>() {
            @Override
            public void onResult(WeixinPayResult result, boolean success) {
                if (success && result != null) {
                    // Any response stops the countdown; a failed request does not, so the panel
                    // stays up until the timer ends.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Result 1 is success. Result 2 shows the message with the reback button,
                    // which leads to the shop cart. Any other code shows the message with the
                    // repay button for a fresh scan and hides the scan button.
                    if (result.getResult() == 1) {// 成功
                        payResult = result;
                        ToastUtil.show(getApplicationContext(), "支付成功");
                        invoiceNo = result.getO_invno();
                        showPaySuccess();
                        payContent.setVisibility(View.GONE);
                    } else if (result.getResult() == 2) {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                        rebackButton.setVisibility(View.VISIBLE);
                        noticeView.setText(result.getMsg());
                        noticeView.setVisibility(View.VISIBLE);
                        payContent.setVisibility(View.GONE);
                    } else {
                        noticeView.setText(result.getMsg());
                        noticeView.setVisibility(View.VISIBLE);
                        payContent.setVisibility(View.GONE);
                        repayButton.setVisibility(View.VISIBLE);
                        scanButton.setVisibility(View.GONE);

                    }
                } else {
                    // On a failed request only the repay button is shown, and the notice text
                    // stays cleared.
                    repayButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showPaySuccess() {
        noticeView.setVisibility(View.GONE);
        // Marks RESULT_OK for whichever activity started this one for a result.
        setResult(RESULT_OK);

        // The amount is wrapped in a font tag so Html.fromHtml shows it in color, and the bill
        // number follows on a second line.
        String textString = "支付金额：" + "<font color=\"#FE6026\">¥" + goods.getZj() + "</font><br>" + "订单编号：" + billNo;
        Spanned spanned = Html.fromHtml(textString);
        payInfoView.setText(spanned);

        String goodsStr = "购买商品：\n";
        // One line per item with its name and quantity.
        for (int i = 0; i < goodsDetails.size(); i++) {
            goodsStr += goodsDetails.get(i).getO_name() + "   数量:" + goodsDetails.get(i).getVsl();
            goodsStr += "\n";
        }
        msgView.setText(goodsStr);
        successButton.setVisibility(View.VISIBLE);
        successScroll.setVisibility(View.VISIBLE);

        // From here the screen can only be left through the success button.
        exitEnabled = false;
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
    }

    private void onSuccessAction() {
    }

    private void openShopCart() {
        Intent intent = new Intent();
        intent.setClass(this, PosShopCartActivity.class);
        startActivity(intent);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        rebackButton.setVisibility(View.GONE);
        rechooseButton.setVisibility(View.GONE);
        scanButton.setVisibility(View.GONE);
        repayButton.setVisibility(View.GONE);
        payContent.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 60 seconds with one-second ticks; onTick shows whole seconds by integer division,
        // so 59500 ms remaining shows 59s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When time runs out only the panel is hidden; no button is restored here.
                payContent.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks do not touch the views of a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void submitCashPay(final String authCode) {
        // Posts a single payment row, row number 1, for the bill, with the goods total as the
        // amount and a fixed pay code and name. Only result 1 goes on to submitWxPay with the
        // scanned auth code, which is declared final so the callback can use it.
        RequestConfig config = new RequestConfig();
        config.url = "https://pos.example/AutoCR/api/autoPayMode/sendorderpay";
        HashMap<String, String> params = new HashMap<>();
        params.put("vbillno", billNo);
        params.put("vrowno", "1");
        Log.e("wepayCode", PrefStore.getValue(this, PrefStore.wecodeKey, ""));
        params.put("vpaycode", "0703");
        params.put("vpayname", "微信支付");
        params.put("vpayje", goods.getZj());
        params.put("vpayno", "");
        params.put("vpayflag", "Y");
        params.put("vpayseq", "");
        params.put("vpaykye", "");
        params.put("vmemo", "");
        config.params = params;
        config.parser = new CashPayResultParse();
        request(0, true, config, new Callback<CashPayResult>() {
            @Override
            public void onResult(CashPayResult result, boolean success) {
                if (success && result != null) {
                    if (result.getResult() == 1) {
                        submitWxPay(authCode);
                    } else {
                        ToastUtil.show(getApplicationContext(), result.getMsg());
                    }
                } else {
                    // A network failure only shows a toast. startCountdown has not run on this
                    // path, so the scan button is still visible for another try.
                    ToastUtil.show(getApplicationContext(), "网络错误，请检查后重新付款");
                }
            }
        });
    }

}
