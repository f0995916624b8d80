package com.brarorex.util;

import android.app.Activity;
import android.content.Context;

/**
 * MiniProgramUtil.launchMiniProgram for callers that hold the activity as a Context.
 */
public class WxUtil {

	public static void openMini(Context context, String userName, String path) {
		// The context must be an Activity; any other context throws ClassCastException here.
		MiniProgramUtil.launchMiniProgram((Activity) context, userName, path);
	}
}
