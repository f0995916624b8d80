/*
 * Lazily opens one private SharedPreferences file named brarorex and caches it statically;
 * getString opens it on first use, and the public fields hold key names for values stored there.
 */
package com.brarorex.wm.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static SharedPreferences prefs;

	/** 获取偏好设置 **/
	public static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			// The application context is used so the cached instance does not hold on to the first
			// caller's activity.
			prefs = context.getApplicationContext().getSharedPreferences(
					"brarorex", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/** 按关键字获取值 */
	public static String getString(Context context, String key,
			String defaultValue) {
		// Lets getString be the first call, before getPrefs has run.
		if (prefs == null) {
			getPrefs(context);
		}
		return prefs.getString(key, defaultValue);
	}

	public static String keyUuid = "uuid";
	public static String keyAppVersion = "appVersion";
	public static String keyOsVersion = "osVersion";
	public static String keyUserSession = "userSession";
	public static String keyAppVersionName = "appVersionName";
	public static String keyLead = "lead";
	public static String keyAreaInfo = "areainfo";
	public static String keyAutoLogin = "autoLogin";
	/** 经验值，等级，天数，密码，图片URL，状态，升级经验，用户ID，用户名 **/
	public static String currentExp = "currentExp",days="days",exp="exp",level="level",
			password="password",picUrl="picUrl",status="status",upExp="upExp",
			userId="userId",userName="userName";
}
