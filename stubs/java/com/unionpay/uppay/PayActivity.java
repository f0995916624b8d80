/*
 * Stand-in for the UnionPay payment plug-in's screen (billing, not rebuilt): it finishes at once
 * with the "pay_result" extra "fail" (unpaid). Only a test may make it answer "success", through
 * setTestResult; the app itself never does.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static volatile String testResult;

    /** For tests only: the pay_result the next payments answer ("success"); null = unpaid. */
    public static void setTestResult(String result) {
        testResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", testResult != null ? testResult : "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
