/*
 * Toast helpers: showReusableToast keeps one static Toast and swaps its text, so quick repeats
 * replace the shown message instead of queuing; showToast makes a new one each call.
 */
package com.brarorex.wm.util;

import android.content.Context;
import android.widget.Toast;

/**
 * @see 信息提示通用类
 * 
 */
public class AlertUtil {
	private static Toast toast;

	public static void showReusableToast(Context context, String message) {
		if (toast != null) {
			toast.setText(message);
		} else {
			// Created with the first caller's context, which later calls keep using.
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
