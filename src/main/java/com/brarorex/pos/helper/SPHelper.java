/*
 * Keeps one process-wide SharedPreferences file named "subuypos" and wraps typed reads and writes
 * around it, with the public static strings at the bottom as the keys that callers pass in. Every
 * getter and setter first opens the file if the cached field is still null, so the first call can
 * be any of them. Writes use commit, which stores the value before returning. The two clear
 * methods overwrite chosen keys with empty strings rather than removing them.
 */
package com.brarorex.pos.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {

    /**
     * Shared by every call and set once, on first use; nothing here resets it.
     */
    private static SharedPreferences mSharedPreferences;

    public static SharedPreferences getInstance(Context context) {
        if (mSharedPreferences == null) {
            // The application context is used so the cached preferences do not hold on to the
            // Activity that passed the context in.
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("subuypos",
                    Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void setString(Context context, String key, String value) {
        if (mSharedPreferences == null)
            getInstance(context);
        // The boolean that commit returns is ignored, so a failed write is not reported to the
        // caller.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (mSharedPreferences == null)
            getInstance(context);
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        if (mSharedPreferences == null)
            getInstance(context);
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (mSharedPreferences == null)
            getInstance(context);
        // A missing key yields defaultValue; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (mSharedPreferences == null)
            getInstance(context);
        return mSharedPreferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (mSharedPreferences == null)
            getInstance(context);
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * An empty userId makes PosNetUtil.isLogin return false, so after this call requests are sent
     * without the UserId header.
     */
    public static void clearUserid(Context context) {
        setString(context, userId, "");
        setString(context, userSession, "");
    }

    /**
     * Only these four keys are emptied; other keys, userNumber among them, keep their values.
     */
    public static void clearAll(Context context) {
        setString(context, userId, "");
        setString(context, userSession, "");
        setString(context, password, "");
        setString(context, userName, "");
    }

    /**
     * The literal strings are the stored key names, so changing one makes values saved under the
     * old name unreachable.
     */
    public static String userId = "userId";
    public static String oalpay = "oalpay";
    public static String userNumber = "userNumber";
    public static String omktname = "omktname";
    public static String omktid = "omktid";
    public static String ip = "ip";
    public static String mac = "mac";
    public static String userSession = "userSession";
    public static String userName = "userName";
    public static String password = "password";
    public static String wechatPayCode = "wecode";
    public static String uuid="uuid";
    public static String opriv="opriv";
    public static String ojygs="ojygs";
    public static String osyjid="osyjid";
    public static String opara="opara";
    public static String test= "test";
    public static String wxsign="wxsign";
    public static String wxappid="wxappid";
    public static String wxmch_id="wxmch_id";
}
