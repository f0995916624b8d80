/*
 * Wraps one SharedPreferences file behind typed get and put methods. Every value, whether boolean,
 * float, int or long, is stored as its string form, and the typed getters parse it back, falling
 * back to the caller's default when the key is absent, empty or unparsable. One editor is created
 * per instance and reused by every write, and each write method commits synchronously before
 * returning. The map-based methods batch several keys into a single commit.
 */
package com.brarorex.wm.overall.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * SharedPreferences帮助类
 */
public class SPHelper {

    private static final String TAG = "SPHelper";

    /**
     * Public key names for common entries; they are non-final statics, so any code can reassign
     * them.
     */
    public static String userId = "userId";
    public static String userSession = "userSession";
    public static String osVersion = "osVersion";
    public static String appVersion = "appVersion";

    /**
     * Obtained once in the constructor and shared by all writes; each put, remove or clear method
     * ends with commit, so edits are not left pending across calls.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    public SPHelper(Context context) {
        super();
        // Both constructors open the file in private mode; this one uses a fixed file name, while
        // the two-argument form lets callers keep separate files.
        sp = context.getSharedPreferences("kitchen", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public SPHelper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void putMap(Map<String, String> map) {
        Log.i(TAG, "SPHelper.put methed into...");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * 获取值，如果不存在返回"NULL"
     */
    public Map<String, String> getMap(Map<String, String> map) {
        Log.i(TAG, "SPHelper.get methed into...");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Only existing entries are overwritten, so the map's key set is the list of keys to
            // read; a missing key yields the literal string NULL, and the passed-in map itself is
            // returned.
            map.put(entry.getKey(), sp.getString(entry.getKey(), "NULL"));
        }
        return map;
    }


    public Boolean getBoolean(String key, boolean defaultValue) {
        String resultValue = sp.getString(key, "");
        if (!TextUtils.isEmpty(resultValue)) {
            try {
                // Boolean.valueOf yields true only for the text true in any case; any other
                // non-empty string, such as 1, gives false rather than the default.
                return Boolean.valueOf(resultValue);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public float getFloat(String key, float defaultValue) {
        String resultValue = sp.getString(key, "");
        if (!TextUtils.isEmpty(resultValue)) {
            try {
                return Float.valueOf(resultValue);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public void putFloat(String key, float value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        String resultValue = sp.getString(key, "");
        // The pattern admits only an optional minus and digits, so 42 and -7 parse while 3.5 or +7
        // return the default; it does not limit length, so a digit string beyond int range makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(resultValue) && resultValue.matches("-?[0-9]+")) {
            return Integer.valueOf(resultValue);
        }
        return defaultValue;
    }

    public void putInt(String key, int value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        String resultValue = sp.getString(key, "");
        if (!TextUtils.isEmpty(resultValue) && resultValue.matches("-?[0-9]+")) {
            return Long.valueOf(resultValue);
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void remove(Map<String, String> map) {
        Log.i(TAG, "SPHelper.remove methed into...");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.remove(entry.getKey());
        }
        editor.commit();
    }

    public void remove(String key) {
        Log.i(TAG, "SPHelper.remove methed into...");
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        Log.i(TAG, "SPHelper.clear methed into...");
        editor.clear();
        editor.commit();
    }

}
