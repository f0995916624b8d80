/*
 * Converts dp lengths to whole pixels using the display's density factor and reads the screen
 * height in pixels; dpToPx and dipToPx both delegate to dip2px.
 */
package com.brarorex.wm.util;

import android.content.Context;

/**
 * dp 与 px 换算（与 util/ScreenUtils.dpToPx 相同，参数可为小数）
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5, which becomes 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
