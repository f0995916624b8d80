/*
 * Static permission check taking an activity and a permission name; its body is empty.
 */
package com.brarorex.wm.common.permission;

import android.app.Activity;

public class PermissionHelper {
	public static void checkPermission(Activity activity,String pername){
	}
}
