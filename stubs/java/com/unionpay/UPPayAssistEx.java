/*
 * Stand-in for the UnionPay payment plug-in's UPPayAssistEx (billing, not rebuilt): startPay opens
 * the plug-in screen (com.unionpay.uppay.PayActivity) for a result, as the real plug-in does; the
 * answer comes back to the caller's onActivityResult with the "pay_result" extra. No payment can be
 * made, so it answers "fail"; only a test may make it answer "success" (PayActivity.setTestResult).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    /** The request code the plug-in's answer comes back under. */
    public static final int REQUEST_CODE = 10;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
