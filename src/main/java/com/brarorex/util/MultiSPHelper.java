/*
 * Keeps per-shop settings in a SharedPreferences file named "multi", opened lazily once and cached
 * statically. String reads and writes append "BH" to the key when the shop type is 1, so that shop
 * type keeps its own copy of each value. The three-argument overloads take the shop type from
 * BrarorexApplication.SHOP_TYPE at each call.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarorex.application.BrarorexApplication;

public class MultiSPHelper {

    /**
     * Cached on first use and reused for the rest of the process, whatever context later calls
     * pass.
     */
    private static SharedPreferences mSharedPreferences;

    public static String multiArea = "multiArea";//区域
    public static String multiShopArea = "multiShopArea";//区域
    public static String multiShopId = "multiShopId";//店铺ID
    public static String multiSellerids = "sellerids";//卖家
    public static String multiShopName = "multiShopName";//店铺名
    public static String shopPic = "shopPic";//店铺图标
    public static String SHOP_SECOND_TYPE = "SHOP_SECOND_TYPE";//二级店铺类型
    public static String coordinatex = "coordinatex";//坐标X
    public static String coordinatey = "coordinatey";//坐标Y

    public static SharedPreferences getInstance(Context context) {
        if (mSharedPreferences == null) {
            // Uses the application context so the cache holds no activity; the instance is opened
            // with MODE_MULTI_PROCESS.
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("multi", context.MODE_MULTI_PROCESS);
        }
        return mSharedPreferences;
    }

    public static int getShopSecondType(Context context, int newsecond) {
        // The first access must pass a non-null context, because it is what opens the file.
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        return mSharedPreferences.getInt(SHOP_SECOND_TYPE, newsecond);
    }
    public static void setShopSecondType(Context context, int newsecond) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        // commit writes synchronously, so the caller blocks until the value is stored.
        mSharedPreferences.edit().putInt(SHOP_SECOND_TYPE, newsecond).commit();
    }

    /**
     * shopType为1时，key后加"BH"，单独存储
     */
    public static void setString(Context context, String key, String value, int shopType) {
        if (mSharedPreferences == null){
            getInstance(context);
        }

        // Example: "multiShopId" with shopType 1 becomes "multiShopIdBH". A key already containing
        // "BH", or any other shopType, keeps the key as given.
        if (key != null && !key.contains("BH") && shopType==1){
            key = key + "BH";
        }
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String value, int shopType) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }

        // Uses the same rule as setString, so a read finds the key that the matching write used.
        if (key != null && !key.contains("BH") && shopType==1){
            key = key + "BH";
        }
        return mSharedPreferences.getString(key, value);
    }

    /**
     * 使用当前的SubuyApplication.SHOP_TYPE
     */
    public static void setString(Context context, String key, String value) {
        setString(context,key,value, BrarorexApplication.SHOP_TYPE);
    }
    public static String getString(Context context, String key, String value) {
        return getString(context, key, value, BrarorexApplication.SHOP_TYPE);
    }
}
