/*
 * Stores the staff login fields as strings in one private shared preferences file. The instance is
 * cached in a static field on first use and taken from the application context. saveValue and
 * getValue each open it first if it is not yet cached.
 */
package com.brarorex.right;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类说明：用户信息配置存储
 */

public class RightPrefs
{
    private static SharedPreferences prefs;
    public static String userId = "userId";
    public static String userName = "userName";
    public static String password = "password";
    public static String orgCode = "orgCode";
    public static String orgCodeTxt="orgCodeTxt";

    public static SharedPreferences getPrefs(Context context)
    {
        if (null == prefs)
        {
            prefs = context.getApplicationContext().getSharedPreferences(
                    "subuypos", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void saveValue(Context context, String key, String value)
    {
        if (null == prefs)
        {
            getPrefs(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously before returning.
        editor.putString(key, value).commit();
    }

    public static String getValue(Context context, String key, String value)
    {
        if (null == prefs)
        {
            getPrefs(context);
        }
        // The third argument is returned when the key was never saved.
        return prefs.getString(key, value);
    }
}
