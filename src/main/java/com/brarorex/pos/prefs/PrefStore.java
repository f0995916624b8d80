/*
 * Wraps one SharedPreferences file, named "subuypos" and opened with mode 0 (private), behind
 * static string get and put calls. The instance is cached in a static field on first use, and the
 * public fields are the key names other classes pass in.
 */
package com.brarorex.pos.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    /**
     * Loaded lazily from the application context, so the cached instance does not keep an Activity
     * alive.
     */
    private static SharedPreferences prefs;
    public static String uuidKey = "uuid";
    public static String ipKey = "ip";
    public static String rightCheckKey = "rightCheck";
    public static String userSessionKey = "userSession";
    public static String userNumberKey = "userNumber";
    public static String userName  ="userName";
    public static String userId = "userId";
    public static String password  ="password";

    public static String omktid = "omktid";
    public static String ojygs = "ojygs";
    public static String osyjid = "osyjid";
    public static String mac = "mac";

    public static String omktname = "omktname";
    public static String oalpay = "oalpay";
    public static String opriv = "opriv";
    public static String opara = "opara";

    public static String wxappid = "wxappid";
    public static String wxmch_id = "wxmch_id";
    public static String wxsign = "wxsign";

    public static String wecodeKey = "wecode";
    public static String testKey = "test";

    public static SharedPreferences getPrefs(Context context){
        if (prefs == null) {
            Context applicationContext = context.getApplicationContext() ;
            prefs = applicationContext.getSharedPreferences("subuypos", 0) ;
        }

        return prefs ;
    }

    /**
     * commit writes to disk synchronously before returning; its success flag is ignored.
     */
    public static void putValue(Context context, String key, String value){
        if (prefs == null){
            getPrefs(context);
        }
        prefs.edit().putString(key, value).commit() ;

    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public static String getValue(Context context, String key, String defaultValue){
        if (prefs == null){
            getPrefs(context);
        }
        return prefs.getString(key, defaultValue);
    }
}
