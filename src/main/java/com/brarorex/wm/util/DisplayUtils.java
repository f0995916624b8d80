/*
 * Groups AlertUtil and DensityUtil as nested subclasses; AlertUtil.show passes the message to the
 * inherited showReusableToast.
 */
package com.brarorex.wm.util;

import android.content.Context;

/**
 * 提示与尺寸工具的统一入口（AlertUtil、DensityUtil）
 */
public class DisplayUtils {

	public static class AlertUtil extends com.brarorex.wm.util.AlertUtil {

		public static void show(Context context, String message) {
			showReusableToast(context, message);
		}
	}

	public static class DensityUtil extends com.brarorex.wm.util.DensityUtil {
	}
}
