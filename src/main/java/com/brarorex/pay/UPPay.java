package com.brarorex.pay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：把银行交易流水号交给银联支付控件，结果以 "pay_result"（success / fail / cancel）
 * 回到调用页面的 onActivityResult。
 */
public class UPPay {

    /** "00" 正式环境，"01" 测试环境 */
    private static final String MODE = "00";

    /**
     * The result comes back only to this activity's onActivityResult, so pass the page that
     * handles it.
     */
    public static void uppay(Activity activity, String tn) {
        UPPayAssistEx.startPay(activity, null, null, tn, MODE);
    }
}
