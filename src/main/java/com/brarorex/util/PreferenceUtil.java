/*
 * Stores strings in a second SharedPreferences file named "multi", separate from PrefUtil's, with
 * a lazily cached static instance. When the seller flag is 1, keys get a "BH" suffix. Flag-1
 * values therefore live beside plain ones under different keys.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarorex.application.BrarorexApplication;

public class PreferenceUtil {
	private static SharedPreferences prefs;
	public static String multiShopIdKey = "multiShopId";
	public static String multiShopNameKey = "multiShopName";
	public static String multiShopAreaKey = "multiShopArea";
	public static String sellerIdsKey = "sellerids";
	public static String multiAreaKey = "multiArea";
	public static String shopPicKey = "shopPic";
	public static String shopSecondTypeKey = "SHOP_SECOND_TYPE";
	public static String coordinatex = "coordinatex";
	public static String coordinatey = "coordinatey";

	public static SharedPreferences getPrefs(Context c) {
		if (prefs == null) {
			prefs = c.getApplicationContext().getSharedPreferences("multi",
					Context.MODE_MULTI_PROCESS);
		}
		return prefs;
	}

	public static void putValue(Context c, String key, String value, int sellerFlag) {
		if(prefs==null){
			getPrefs(c);
		}
		// 不包含BH 则添加 BH
		if(key!=null&&!key.contains("BH")&&sellerFlag==1){
			key = key+"BH";
		}
		prefs.edit().putString(key, value).commit();
	}

	public static String getValue(Context c, String key, String defValue, int sellerFlag) {
		if(prefs==null){
			getPrefs(c);
		}
		// 不包含BH 则添加 BH
		if(key!=null&&!key.contains("BH")&&sellerFlag==1){
			key = key+"BH";
		}
		return prefs.getString(key, defValue);
	}


	// 使用应用当前的标志,不需要传入flag
	public static String getValueWithDefault(Context c, String key, String defValue) {
		// The flag is read at call time, so a change to BrarorexApplication.sellerFlag switches
		// which set of keys is read.
		return getValue(c,key,defValue, BrarorexApplication.sellerFlag);
	}

}
