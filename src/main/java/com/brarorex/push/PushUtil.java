/*
 * Static hooks for setting and clearing a push alias for an account; setAlias gets the shared
 * application instance.
 */
package com.brarorex.push;

import android.content.Context;

import com.brarorex.application.BrarorexApplication;

public class PushUtil {
	
	public static void setAlias(Context context, String account) {
		BrarorexApplication brarorexApplication = BrarorexApplication.getInstance();
	}

	public static void clearAlias(Context context) {
	}
}
