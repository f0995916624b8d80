/*
 * Shows toasts; show(Context, String) reuses one cached Toast, while the other helpers create a
 * new one per call.
 */
package com.brarorex.wm.overall.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast mToast;

    public static void show(Context context, String text) {
        // The cached toast gets its text replaced, so quick repeat calls update one message rather
        // than queue several.
        if (mToast != null) {
            mToast.setText(text);
        } else {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showShort(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context mContext, int resId) {
        // The resource-id variant uses the long duration.
        Toast toast = Toast.makeText(mContext, resId, Toast.LENGTH_LONG);
        toast.show();
    }
}
