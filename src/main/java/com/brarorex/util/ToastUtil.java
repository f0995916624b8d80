/*
 * Shows short or custom-length toasts, each centred on the screen; showToastResId loads the text
 * from a resource id, and show is an alias of showToast.
 */
package com.brarorex.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

	public static void showToastResId(Context context, int resId) {
		showToastWithDuration(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, CharSequence info) {
		showToastWithDuration(context, info, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, CharSequence info) {
		showToast(context, info);
	}

	public static void showToastWithDuration(Context context, CharSequence info, int duration) {
		Toast tTmp = Toast.makeText(context, info, duration);
        tTmp.setGravity(Gravity.CENTER, 0, 0);
		tTmp.show();
	}
}
