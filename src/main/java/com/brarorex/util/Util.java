package com.brarorex.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Helpers some classes call under the name Util; each is the same as the one named beside it.
 */
public class Util {

	// BitmapEncoder.toPngBytes
	public static byte[] bitmapToByte(Bitmap bitmap) {
		// Every method here only forwards, so null and failure behaviour is that of the named
		// helper.
		return BitmapEncoder.toPngBytes(bitmap);
	}

	// BitmapEncoder.dpToPx
	public static int convertDpToPx(Context context, int dp) {
		return BitmapEncoder.dpToPx(context, dp);
	}

	// BitmapEncoder.downloadBytes
	public static byte[] getHtmlByteArray(String url) {
		return BitmapEncoder.downloadBytes(url);
	}

	// ToastUtil.showToast
	public static void showToast(Context context, CharSequence info) {
		ToastUtil.showToast(context, info);
	}

	// Validator.isNumeric
	public static boolean isNum(String str) {
		return Validator.isNumeric(str);
	}
}
