/*
 * Keeps one NetworkExceptionView shown as a system window, held in static fields that every caller
 * shares. showOverlay adds it, hideOverlay removes it, and isShowing reports whether a view is
 * held. NetStateService makes the add and remove calls on the main thread.
 */
package com.brarorex.net.netchecking;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class NetworkOverlay {

	private static WindowManager windowManager;

	private static LayoutParams overlayParams;

	private static NetworkExceptionView overlayView;
	
	public static void showOverlay(Context context) {
		int screenWidth;
		windowManager = getWindowManager(context);

		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		int screenHeight = outMetrics.heightPixels;

		if (overlayView == null) {
			overlayView = new NetworkExceptionView(context);
			// The params are built once and reused on later shows, so the size and position come
			// from the first view created.
			if (overlayParams == null) {
				overlayParams = new LayoutParams();
				overlayParams.type = LayoutParams.TYPE_PHONE;
				overlayParams.format = PixelFormat.RGBA_8888;
				overlayParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
				overlayParams.gravity = Gravity.LEFT | Gravity.TOP;
				overlayParams.width = NetworkExceptionView.viewWidth;
				overlayParams.height = NetworkExceptionView.viewHeight;
				// With LEFT|TOP gravity, x is measured from the left edge; for example, 1080 on a
				// 1080-pixel-wide screen puts the window at the right edge.
				overlayParams.x = screenWidth;
				overlayParams.y = NetworkExceptionView.offsetY;
			}
			overlayView.setParams(overlayParams);
			windowManager.addView(overlayView, overlayParams);
		}
	}

	public static void hideOverlay(Context context) {
		if (overlayView != null) {
			windowManager = getWindowManager(context);
			windowManager.removeView(overlayView);
			overlayView = null;
		}
	}

	public static boolean isShowing() {
		return overlayView == null ? false : true;
	}
	
	private static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
