/*
 * Before a UnionPay payment, asks for READ_PHONE_STATE if it is missing, then starts payment with
 * the transaction number tn.
 */
package com.brarorex.wm.permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.brarorex.pay.UPPay;

/**
 * 银联支付前的权限检查：银联控件读取手机状态，没有该权限时先申请，然后把交易流水号交给银联控件；
 * 支付结果回到 activity 的 onActivityResult。
 */
public class PermissionHelper {

    /**
     * The request code sent with requestPermissions; the activity's permission result arrives
     * tagged with it.
     */
    private static final int REQUEST_PHONE_STATE = 1;

    public static void checkPermission(Activity activity, String tn) {
        if (!com.brarorex.util.PermissionHelper.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
        // Runs straight after the request is issued, without waiting for the user's answer.
        UPPay.uppay(activity, tn);
    }
}
