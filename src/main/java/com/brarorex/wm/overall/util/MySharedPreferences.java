/*
 * Wraps one app-private preferences file in static helpers. getInstance opens the file lazily and
 * caches it, and every setter and getter first makes sure that cache exists. Fixed key names then
 * store area details and user fields. All writes go through commit, so each call persists
 * synchronously before it returns.
 */
package com.brarorex.wm.overall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarorex.wm.model.vo.main.AreaInfo;

public class MySharedPreferences {
    /**
     * Shared by every helper; it stays null until the first call that supplies a Context.
     */
    private static SharedPreferences mSharedPreferences;

    public static SharedPreferences getInstance(Context context) {
        if (mSharedPreferences == null) {
            // Taking the application context keeps the cached object from holding on to an
            // activity.
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("brarorex", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void setString(Context context, String key, String value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        // commit writes on the calling thread; its boolean result is ignored here.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        return mSharedPreferences.getString(key, defValue);
    }

    /**
     * This overload is chosen by a boolean default and reads a boolean despite its name.
     */
    public static boolean getString(Context context, String key, boolean defValue) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        return mSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * A key that was never written falls back to the default passed here.
     */
    public static AreaInfo getAreainfo(Context context) {
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.setCity_id(getString(context, "City_id", ""));
        areaInfo.setCity_name(getString(context, "City_name", ""));
        areaInfo.setArea_id(getString(context, "Area_id", ""));
        areaInfo.setArea_name(getString(context, "Area_name", ""));
        return areaInfo;
    }

    /**
     * A null argument blanks all four area keys, so stale area values are not kept.
     */
    public static void setAreainfo(Context context, AreaInfo areaInfo) {
        if (areaInfo != null) {
            setString(context, "City_id", areaInfo.getCity_id());
            setString(context, "City_name", areaInfo.getCity_name());
            setString(context, "Area_id", areaInfo.getArea_id());
            setString(context, "Area_name", areaInfo.getArea_name());
        } else {
            setString(context, "City_id", "");
            setString(context, "City_name", "");
            setString(context, "Area_id", "");
            setString(context, "Area_name", "");
        }
    }

    /**
     * 用户信息
     */

    public static String uuid = "uuid";

    /**
     * These are key names for user fields, read and written through setString and getString.
     */
    public static String userId = "userId";
    public static String userName = "userName";
    public static String password = "password";
    public static String userSession = "userSession";
    public static String picUrl = "picUrl";
    public static String level = "level";
    public static String currentExp = "currentExp";
    public static String upExp = "upExp";
    public static String status = "status";
    public static String days = "days";
    public static String exp = "exp";

    public static String autoLogin = "autoLogin";
    public static String lead = "lead";
    /**
     * Blanks the session and profile fields but keeps userName and password, unlike clearAll.
     */
    public static void clearUserid(Context context){
        // Keys are overwritten with empty values, not removed, so later reads return that value
        // instead of the caller's default.
        setString(context, userId, "");
        setString(context, userSession, "");
        setString(context, picUrl, "");
        setString(context, level, "");
        setString(context, currentExp, "");
        setString(context, upExp, "");
        setString(context, status, "");
        setString(context, days, "");
        setString(context, exp, "");

    }
    /**
     * Blanks every user key except uuid; autoLogin, lead and the version keys are also left
     * untouched.
     */
    public static void clearAll(Context context) {
        setString(context, userId, "");
        setString(context, userSession, "");
        setString(context, password, "");
        setString(context, userName, "");
        setString(context, picUrl, "");
        setString(context, level, "");
        setString(context, currentExp, "");
        setString(context, upExp, "");
        setString(context, status, "");
        setString(context, days, "");
        setString(context, exp, "");
    }

    /**
     * Key names for the device OS version and the app version values.
     */
    public static String osVersion = "osVersion";
    public static String appVersion = "appVersion";
    public static String appVersionName = "appVersionName";
}
