/*
 * Keeps a single floating ball for the whole process in static fields. showFloatView creates and
 * adds the ball only when none exists, hideFloatView removes it and clears the reference, and
 * isFloatViewShowing reports whether that reference is set. The window parameters are built once
 * and kept after hiding, so a ball shown again reappears where it was last dragged. The
 * WindowManager is also fetched once and reused.
 */
package com.brarorex.shake;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 浮动窗口管理类
 */

public class FloatWindowManager {
	
	// 窗口管理器
	private static WindowManager windowManager;
	
	// 浮动窗口
	private static FloatView floatView;
	
	// 浮动窗口参数
	private static LayoutParams layoutParams;

	/**
	 * 创建悬浮球。
	 * 指定悬浮球的位置为手机屏幕的右侧中部。
	 */
	public static void showFloatView(Context context) {
		WindowManager windowManager = getWindowManager(context);
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		int screenWidth = outMetrics.widthPixels;
		int screenHeight = outMetrics.heightPixels;
		// When a ball already exists the call does nothing, so repeated calls from the monitor
		// never add an extra view.
		if (floatView == null) {
			floatView = new FloatView(context);
			// The parameters survive hide and show; width and height come from FloatView's
			// statics, which the constructor above has just set.
			if (layoutParams == null) {
				layoutParams = new LayoutParams();
				layoutParams.type = LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
				// The window is not focusable and not touch-modal, so touches outside the ball
				// still reach whatever is underneath.
				layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = FloatView.smallWidth;
				layoutParams.height = FloatView.smallHeight;
				// With left/top gravity, x is set to the full screen width and y to half the
				// height; a 1080x1920 screen gives (1080, 960), toward the right side in the
				// middle.
				layoutParams.x = screenWidth;
				layoutParams.y = screenHeight / 2;
			}
			floatView.setParams(layoutParams);
			windowManager.addView(floatView, layoutParams);
		}
	}

	/**
	 * 将小悬浮窗从屏幕上移除。
	 * @param context
	 *           必须为应用程序的Context.
	 */
	public static void hideFloatView(Context context) {
		if (floatView != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(floatView);
			// Clearing the reference makes isFloatViewShowing return false and lets the next show
			// build a new view.
			floatView = null;
		}
	}

	/**
	 * 是否有悬浮窗显示在屏幕上。
	 * @return 有悬浮窗显示在桌面上返回true，没有的话返回false。
	 */
	public static boolean isFloatViewShowing() {
		return floatView != null;
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * @param context
	 * 必须为应用程序的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// The first caller's context decides which WindowManager is cached for every later call.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
