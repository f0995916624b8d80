/*
 * Runs an Alipay payment for the order string passed in the "sign" extra. onCreate reads the
 * string, and handleSign calls PayTask.pay on a worker thread. The raw result comes back through
 * mHandler on the thread that created the activity. The handler parses it with PayResult, returns
 * its status under the "code" extra, shows a message for any status other than 9000, then closes
 * the activity.
 */
package com.brarorex.selfpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;

import com.alipay.sdk.app.PayTask;
import com.brarorex.alipay.PayResult;
import com.brarorex.ui.BaseFragment;
import com.brarorex.wm.util.DisplayUtils;

public class AliPayActivity extends BaseFragment {
    private Intent intent;
    private String sign;
    public static int payRequestCode;

    /**
     * The handler is built during construction, so it runs on the activity's creating thread. That
     * lets it call setResult, show alerts and finish after the blocking pay call returns on the
     * worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    Intent intent = new Intent();
                    intent.putExtra("code", payResult.getResultStatus());
                    // RESULT_OK is set for every outcome, including failures, so callers tell
                    // outcomes apart only by the "code" extra.
                    setResult(Activity.RESULT_OK,intent);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 不为9000时提示错误信息
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        DisplayUtils.AlertUtil.show(getApplicationContext(),payResult.codeToMessage(payResult.getResultStatus()));
                    }
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        intent = getIntent();
        sign = intent.getStringExtra("sign");
        // With an empty or missing sign, no payment starts and the activity stays open.
        if (!TextUtils.isEmpty(sign)) {
           handleSign(sign);
        }
    }

    public void handleSign(final String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AliPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(sign);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用，结果通过mHandler返回
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
