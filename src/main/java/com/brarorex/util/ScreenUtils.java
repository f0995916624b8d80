/*
 * Screen helpers that read the context's DisplayMetrics. getDensity divides the horizontal
 * physical dpi by 160, so an xdpi of 320 gives 2.0 and dpToPx(10) gives 20.
 */
package com.brarorex.util;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ScreenUtils {

	public static  float maxRatio = 0.95f;
	
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context c){
		return c.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * dip转像素
	 */
	public static int dpToPx(Context c, int dpValue) {
		return Math.round(dpValue * getDensity(c));
	}
	
	/**
	 * 获取屏幕密度比（xdpi / 160）
	 */
	public static float getDensity(Context c) {
		return c.getResources().getDisplayMetrics().xdpi / 160.0f;
	}
}
