/*
 * Starts an Alipay payment for the order id in the launching intent and returns its outcome to the
 * caller. onCreate shows a loading dialog and POSTs the order id and pay code through
 * RequestActivity.submit. A "success" response yields a key that handleKey passes to the SDK's
 * PayTask on a new thread. That thread posts the SDK's result string to mHandler, which puts the
 * status and its message into the result intent and finishes. The loading flag blocks the back key
 * until the server replies.
 */
package com.brarorex.fw.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.brarorex.fw.json.JsonResultParser;
import com.brarorex.fw.net.ApiUrls;
import com.brarorex.fw.net.RequestConfig;
import com.brarorex.fw.data.model.payresult.PayResponse;
import com.brarorex.fw.payresult.PayResult;
import com.brarorex.framework.ui.RequestActivity;
import com.brarorex.wm.util.AlertUtil;
import com.brarorex.wm.view.LoadingDialog;

import java.util.HashMap;

public class PayAliActivity extends RequestActivity {
    /**
     * True from onCreate until the payment request's callback runs; while true, onKeyDown drops
     * the back key.
     */
    private boolean loading;

    private String orderId;
    private Intent intent;
    private LoadingDialog progressDialog;

    public static int resultCode;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * Looper. Only code 1, sent by handleKey's thread, is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj is the raw string returned by PayTask.pay; PayResult reads the status
                // out of it.
                PayResult result = new PayResult((String) msg.obj);
                Intent intent = new Intent();
                intent.putExtra("code", result.getResultStatus());
                intent.putExtra("msg", result.toMessage(result.getResultStatus()));
                // The result is set before finish, so the caller always gets RESULT_OK with code
                // and msg extras whatever the status. Callers must read the code extra to tell
                // outcomes apart.
                setResult(RESULT_OK, intent);

                // A toast is shown for every status except "9000"; in both cases the activity then
                // finishes.
                if(!"9000".equals(result.getResultStatus())){
                    AlertUtil.showToast(getApplicationContext(), result.toMessage(result.getResultStatus()));
                }

                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading = true;
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        progressDialog = new LoadingDialog(this);
        // Shown before the request starts; the request callback dismisses it first thing in every
        // branch.
        progressDialog.show();
        requestPayment();
    }

    private void requestPayment() {
        RequestConfig params = new RequestConfig();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderid", orderId);
        map.put("paycode", "alipay");
        params.params = map;
        params.url = ApiUrls.BASE_URL + ApiUrls.PAY_PATH;
        params.parser = new JsonResultParser();
        // Type 1 makes RequestTask issue a POST. The callback runs on the UI thread that called
        // submit, so dismissing the dialog and finishing are done there.
        submit(1, params, new ResultCallback<PayResponse>() {

            @Override
            public void onResult(PayResponse result, boolean isOk) {
                loading = false;
                progressDialog.dismiss();
                // When isOk is false, any failure toast was already shown by RequestActivity's
                // handler, so this screen just closes.
                if (isOk) {
                    // Any status other than "success" shows the server's status_info and finishes
                    // without starting the payment.
                    if ("success".equals(result.getStatus())) {
                        String key = result.getData().getKey();
                        handleKey(key);
                    } else {
                        AlertUtil.showReusableToast(getApplicationContext(), result.getStatus_info());
                        finish();
                    }
                } else {
                    finish();
                }
            }

        });
    }

    public void handleKey(final String key) {
        // 在子线程中调用支付宝，结果通过mHandler返回
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayAliActivity.this);
                String result = alipay.pay(key);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false without calling super skips the default back handling, so the screen
        // cannot be closed while the request is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK && !loading) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with StatService.onPause so the statistics session covers exactly the time this
        // screen is resumed.
        StatService.onResume(this);//统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//统计
    }
}
