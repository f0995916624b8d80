/*
 * Stand-in for the Alipay SDK's PayTask (billing, not rebuilt): no payment can be made, so pay()
 * answers "not paid" (resultStatus 4000) in Alipay's result format. Only a test may make it answer
 * paid (9000), through setTestResultStatus; the app itself never does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "4000";
    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer ("9000" = paid); null = unpaid. */
    public static void setTestResultStatus(String status) {
        testResultStatus = status;
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored here; the real SDK pays with them.
        String status = testResultStatus != null ? testResultStatus : UNPAID;
        String memo = "9000".equals(status) ? "支付成功" : "订单支付失败";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
