/*
 * Wraps one app-wide SharedPreferences file named "brarorex", opened in multi-process mode and
 * cached in a static field on first use. The public static strings are key names. Several
 * upper-case aliases take their value from another field, so reads and writes through either name
 * hit the same entry. The put and get methods are thin synonyms of the save and getString methods.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
	/**
	 * Filled from the application context, so it does not hold on to whichever Activity was passed
	 * in first.
	 */
	private static SharedPreferences prefs;
	public static String userInfoKey="userInfo";
	public static String uuidKey="uuid";
	public static String appVersionKey="appVersion";
	public static String osVersionKey="osVersion";
	public static String userSessionKey="userSession";
	public static String crmMobileKey="crmMobile";
	public static String mobileKey="Mobile";
	public static String ipKey="ip";
	public static String leadedVersionKey="leadedVersion";
	public static String appVersionCodeKey="appVersionCode";
	public static String autoLoginKey="autoLogin";
	public static String pushYouzanKey="pushYouzan";
	public static String isShowYouzanPolicyKey="isShowYouzanPolicy";
	public static String isShowMiniKey="isShowMini";
	public static String noticeKey="notice";
	public static String mainJsonKey="mainJson";
	public static String multJsonKey="multJson";
	public static String emptyString="";
	public static String cachedValue;
	public static String arPhoneKey="arPhone";
	public static String msgDotKey="msgDot";
	public static String secretVersionNewKey="secretVersionNew";
	public static String crmCardNo="crmCardNo";
	public static String crmMemberId="crmMemberId";
	public static String password="password";
	public static String picUrl="picUrl";
	public static String userId="userId";
	public static String userName="userName";
	public static String smsSendTime="smsSendTime";
	// 同一个键的其他叫法
	public static String USER_INFO=userInfoKey, USER_INFO_KEY=userInfoKey, LOGIN_CONTENT=userInfoKey;
	public static String LOGIN_FLAG_KEY=autoLoginKey, IS_LOGIN=autoLoginKey;
	public static String versionCodeKey=appVersionCodeKey;
	public static String DEVICE_CODE=ipKey;

	/**
	 * 多进程模式的 SharedPreferences
	 */
	public static SharedPreferences getPrefs(Context c) {
		if (prefs == null) {
			prefs = c
					.getApplicationContext()
					.getSharedPreferences("brarorex", Context.MODE_MULTI_PROCESS);
		}
		return prefs;
	}
	public static void saveString(Context c, String key, String value) {
		if(prefs==null){
			// getPrefs is called for its side effect of filling the static field; its return value
			// is not needed here.
			getPrefs(c);
		}
		// commit writes synchronously, so the value is on disk when this returns.
		prefs.edit().putString(key, value).commit();
	}

	public static void saveBoolean(Context c, String key, boolean value) {
		if(prefs==null){
			getPrefs(c);
		}
		prefs.edit().putBoolean(key, value).commit();
	}

	public static void saveInt(Context c, String key, int value) {
		if(prefs==null){
			getPrefs(c);
		}
		prefs.edit().putInt(key, value).commit();
	}

	public static int getInt(Context c, String key, int defValue){
		if(prefs==null){
			getPrefs(c);
		}
		return prefs.getInt(key, defValue);
	}

	public static String getString(Context c, String key, String defValue){
		if(prefs==null){
			getPrefs(c);
		}
		return prefs.getString(key, defValue);
	}

	public static void putString(Context c, String key, String value) {
		saveString(c, key, value);
	}

	public static void putBoolean(Context c, String key, boolean value) {
		saveBoolean(c, key, value);
	}

	public static String get(Context c, String key, String defValue) {
		return getString(c, key, defValue);
	}
}
