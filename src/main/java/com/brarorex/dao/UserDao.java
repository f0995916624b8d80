/*
 * Stores and reads string settings as key/value rows in TBL_CONFIG, using the shared SqliteHelper
 * instance fetched again at the start of each operation. Most methods reset errMsg first and, if
 * an exception is thrown, catch it and store its text there instead of letting it reach the
 * caller, so callers check getErro afterwards. setUserInfo and clearLogin write a fixed group of
 * user keys in one batchReplace call, and queryValue reads a single key back through getValue.
 */
package com.brarorex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brarorex.push.PushUtil;
import com.brarorex.vo.UserInfo;
import com.youzan.androidsdk.YouzanSDK;

import java.util.ArrayList;

public class UserDao {
    private final static String TAG = "UserDao";
    private Context mContext;
    private SqliteHelper dbHelper;
    /**
     * Null until the first operation runs; clear sets it to "" and a caught exception replaces it
     * with that exception's toString, so after a successful call getErro returns "".
     */
    private String errMsg = null;

    public UserDao(Context context) {
        mContext = context;
    }

    /***
     * 获取错误详细信息
     */
    public String getErro() {
        return errMsg;
    }

    /***
     * 清除错误信息
     */
    private void clear() {
        errMsg = "";
    }

    /**
     * Adds a new key/value row and returns the helper's insert result, or -1 when an exception is
     * caught before a value is assigned.
     */
    public long insertUser(String key, String value) {
        Log.i(TAG, "insertUser");
        long id = -1;
        clear();
        try {
            dbHelper = SqliteHelper.getInstance(mContext);
            ContentValues values = new ContentValues();
            values.put("config_key", key);
            values.put("config_value", value);
            id = dbHelper.insert("TBL_CONFIG", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        }
        return id;
    }

    public void replaceValue(String key, String value) {
        Log.i(TAG, "replaceValue");
        // A null value is stored as "" so this path never writes an SQL NULL into config_value.
        if (value == null) {
            value = "";
        }
        clear();
        try {
            dbHelper = SqliteHelper.getInstance(mContext);
            ContentValues values = new ContentValues();
            values.put("config_key", key);
            values.put("config_value", value);
            // Nothing is returned, so a failed write can only be seen through getErro.
            dbHelper.replace("TBL_CONFIG", null ,
                    values);
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        }
    }

    public String queryValue(String key) {
        Log.i(TAG, "queryValue");
        clear();
        // Returned as is when no row matches or the query throws.
        String value = "";
        try {
            dbHelper = SqliteHelper.getInstance(mContext);
            // escape quotes so the key cannot break out of the SQL literal
            String safeKey = key == null ? null : key.replace("'", "''");
            // Quotes are doubled before the key goes into the SQL text, so a key of O'Brien gives
            // where config_key = 'O''Brien'; a null key is concatenated as the text null and
            // matches only a row whose key is the string "null".
            String sql = "select * from TBL_CONFIG"
                    + " where config_key = '" + safeKey + "'";
            Cursor cursor = dbHelper.query(sql);
            // The cursor is closed once the rows have been read.
            try {
                // Each row overwrites value, so if several rows share the key the last one read
                // wins.
                while (cursor != null && cursor.moveToNext()) {
                    value = getValue(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        }
        return value;
    }

    /***
     * 清空数据
     */
    public void deleteAll() {
        // No try/catch here, so a database exception reaches the caller and errMsg is left as "".
        clear();
        dbHelper = SqliteHelper.getInstance(mContext);
        dbHelper.execSQL("delete from TBL_CONFIG");
    }

    /**
     * 清除登录信息
     */
    public void clearLogin() {
        Log.i(TAG, "clearLogin");
        clear();
        try {
            dbHelper = SqliteHelper.getInstance(mContext);

            // Seven login keys are overwritten with "" rather than deleted, so queryValue returns
            // "" for them afterwards; userName and point are not in this list and keep their
            // values.
            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            ContentValues values = new ContentValues();
            values.put("config_key", SQLConstant.userId);
            values.put("config_value", "");

            ContentValues values1 = new ContentValues();
            values1.put("config_key", SQLConstant.userSession);
            values1.put("config_value", "");

            ContentValues values2 = new ContentValues();
            values2.put("config_key", SQLConstant.picUrl);
            values2.put("config_value", "");

            ContentValues values3 = new ContentValues();
            values3.put("config_key", SQLConstant.crmMemberId);
            values3.put("config_value", "");

            ContentValues values4 = new ContentValues();
            values4.put("config_key", SQLConstant.crmMobile);
            values4.put("config_value", "");

            ContentValues values5 = new ContentValues();
            values5.put("config_key", SQLConstant.userMobile);
            values5.put("config_value", "");

            ContentValues values6 = new ContentValues();
            values6.put("config_key", SQLConstant.crmCardNo);
            values6.put("config_value", "");

            list.add(values);
            list.add(values1);
            list.add(values2);
            list.add(values3);
            list.add(values4);
            list.add(values5);
            list.add(values6);

            dbHelper.batchReplace("TBL_CONFIG", list);
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        } finally {
            // Runs even when the batch write throws, so the push alias is cleared and the Youzan
            // session ends whatever the database outcome.
            PushUtil.clearAlias(mContext);
            YouzanSDK.userLogout(mContext);
        }
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        Log.i(TAG, "clearLogin");
        clear();
        try {
            // A null userInfo throws NullPointerException at the first getter, which is caught
            // below, so errMsg is set and nothing is written.
            dbHelper = SqliteHelper.getInstance(mContext);

            ArrayList<ContentValues> list = new ArrayList<ContentValues>();
            ContentValues values = new ContentValues();
            values.put("config_key", SQLConstant.userId);
            values.put("config_value", userInfo.getUserid());

            ContentValues values1 = new ContentValues();
            values1.put("config_key", SQLConstant.userSession);
            values1.put("config_value", userInfo.getUsersession());

            ContentValues values2 = new ContentValues();
            values2.put("config_key", SQLConstant.picUrl);
            values2.put("config_value", userInfo.getPicUrl());

            ContentValues values3 = new ContentValues();
            values3.put("config_key", SQLConstant.crmMemberId);
            values3.put("config_value", userInfo.getCrmMemberId());

            ContentValues values4 = new ContentValues();
            values4.put("config_key", SQLConstant.crmMobile);
            values4.put("config_value", userInfo.getCrmBindPhone());

            ContentValues values5 = new ContentValues();
            values5.put("config_key", SQLConstant.userMobile);
            values5.put("config_value", userInfo.getUserPhone());

            ContentValues values6 = new ContentValues();
            values6.put("config_key", SQLConstant.crmCardNo);
            values6.put("config_value", userInfo.getCrmCardNo());

            ContentValues values7 = new ContentValues();
            values7.put("config_key", SQLConstant.userName);
            values7.put("config_value", userInfo.getUsername());

            ContentValues values8 = new ContentValues();
            values8.put("config_key", SQLConstant.point);
            values8.put("config_value", userInfo.getPoint());

            list.add(values);
            list.add(values1);
            list.add(values2);
            list.add(values3);
            list.add(values4);
            list.add(values5);
            list.add(values6);
            list.add(values7);
            list.add(values8);

            // All nine keys go to the helper in one batchReplace call.
            dbHelper.batchReplace("TBL_CONFIG", list);
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.toString();
        }
    }

    public String getValue(Cursor cursor) {
        // The cursor must already be on a row, as queryValue's moveToNext loop ensures; the column
        // is looked up by name on each call.
        return cursor.getString(cursor.getColumnIndex("config_value"));
    }
}
