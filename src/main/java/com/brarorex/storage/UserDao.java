/*
 * Stores the user's login fields as single-string rows in TBL_CONFIG, one per key, through the
 * shared DatabaseHelper. saveUserInfo writes nine fields from a UserInfo in one batch, clearLogin
 * blanks eight of them and then unbinds the push alias, and saveValue and queryValue write or read
 * one key. Those four methods catch exceptions, print them and keep the text in lastError rather
 * than throwing.
 */
package com.brarorex.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brarorex.push.PushAlias;
import com.brarorex.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

	private Context mContext;
	/**
	 * Fetched again from DatabaseHelper.getInstance at the start of each operation, so it stays
	 * null until the first one.
	 */
	private DatabaseHelper databaseHelper;
	/**
	 * Null until the first operation; clear resets it at the start of each one and a caught
	 * exception sets it, so it describes only the latest call.
	 */
	private String lastError = null;
	
	public UserDao(Context context){
		this.mContext = context;
	}
	
	private void clear() {
		lastError = "";
	}
	
	/**
	 * Upserts one key: config_key is TBL_CONFIG's primary key, so replace swaps an existing row
	 * for the new one. A null value is stored as an empty string.
	 */
	public void saveValue(String key,String value){
		Log.i("UserDao", "replaceValue");
		value = value == null ? "" : value;
		this.clear();
		try {
			databaseHelper = DatabaseHelper.getInstance(mContext);
			ContentValues values = new ContentValues();
			values.put("config_key", key);
			values.put("config_value", value);
			// The result is dropped, and replace reports SQL errors by returning -1 rather than
			// throwing, so such a failure leaves lastError unset.
			databaseHelper.replace("TBL_CONFIG", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			lastError = e.toString();
		}
	}

    // 逐次读取，读一次获取一个信息
    public String queryValue(String key) {
        Log.i("UserDao","queryValue");
        this.clear();
        // Returned unchanged when the key has no row or the query throws, so callers cannot tell a
        // missing key from a stored empty value.
        String value ="";
        try {
            this.databaseHelper = DatabaseHelper.getInstance(mContext);
            String sql = "select * from TBL_CONFIG where config_key = '"+key+"'";
            final Cursor cursor = this.databaseHelper.rawQuery(sql);
            try {
                // config_key is the primary key, so at most one row matches; the null check covers
                // rawQuery returning null.
                while(cursor != null && cursor.moveToNext()){
                    value = this.readConfigValue(cursor);
                }
            } finally {
                // Closing in finally frees the cursor even when reading throws; the outer catch
                // then records the error.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.lastError = e.toString();
        }
        return value;
    }
    
    /**
     * Replaces eight login rows with empty values in one transaction, creating rows for keys that
     * had none; userName, point and userInfo keep their values. The alias unbind sits in finally,
     * so it runs even if the database write throws.
     */
    public void clearLogin(){
        Log.i("UserDao","clearLogin");
        this.clear();
        try {
            databaseHelper = DatabaseHelper.getInstance(mContext);
            List<ContentValues> values = new ArrayList<ContentValues>();
            
            ContentValues value0 = new ContentValues();
            value0.put("config_key", ConfigKeys.userId);
            value0.put("config_value","");
            
            ContentValues value1 = new ContentValues();
            value1.put("config_key", ConfigKeys.userSessionKey);
            value1.put("config_value","");
            
            ContentValues value2 = new ContentValues();
            value2.put("config_key", ConfigKeys.picUrl);
            value2.put("config_value","");
            
            
            ContentValues value3 = new ContentValues();
            value3.put("config_key", ConfigKeys.crmMemberId);
            value3.put("config_value","");
            
            ContentValues value4 = new ContentValues();
            value4.put("config_key", ConfigKeys.crmMobileKey);
            value4.put("config_value","");
            
            ContentValues value5 = new ContentValues();
            value5.put("config_key", ConfigKeys.mobileKey);
            value5.put("config_value","");

            ContentValues value6 = new ContentValues();
            value6.put("config_key", ConfigKeys.crmCardNo);
            value6.put("config_value","");

            ContentValues value7 = new ContentValues();
            value7.put("config_key", ConfigKeys.isEmployeeKey);
            value7.put("config_value","");
            values.add(value0);
            values.add(value1);
            values.add(value2);
            values.add(value3);
            values.add(value4);
            values.add(value5);
            values.add(value6);
            values.add(value7);
            databaseHelper.replaceAll("TBL_CONFIG", values);
        } catch (Exception e) {
            e.printStackTrace();
            this.lastError = e.toString();
        } finally{
            PushAlias.unbindAlias(mContext);
        }
    }
    
    /**
     * Writes nine UserInfo fields in one transaction, each replacing the row for its key;
     * isEmployee and userInfo are not written. A null userInfo throws NullPointerException, which
     * the catch below stores in lastError.
     */
    public void saveUserInfo(UserInfo userInfo){
        Log.i("UserDao","clearLogin");
        this.clear();
        try {
            databaseHelper = DatabaseHelper.getInstance(mContext);
            List<ContentValues> values = new ArrayList<ContentValues>();
            
            ContentValues value0 = new ContentValues();
            value0.put("config_key", ConfigKeys.userId);
            // If a getter returns null, ContentValues stores SQL NULL, and queryValue then returns
            // null for that key rather than an empty string.
            value0.put("config_value",userInfo.getUserid());
            
            ContentValues value1 = new ContentValues();
            value1.put("config_key", ConfigKeys.userSessionKey);
            value1.put("config_value",userInfo.getUsersession());
            
            ContentValues value2 = new ContentValues();
            value2.put("config_key", ConfigKeys.picUrl);
            value2.put("config_value",userInfo.getPicUrl());
            
            
            ContentValues value3 = new ContentValues();
            value3.put("config_key", ConfigKeys.crmMemberId);
            value3.put("config_value",userInfo.getCrmMemberId());
            
            ContentValues value4 = new ContentValues();
            value4.put("config_key", ConfigKeys.crmMobileKey);
            value4.put("config_value",userInfo.getCrmBindPhone());
            
            ContentValues value5 = new ContentValues();
            value5.put("config_key", ConfigKeys.mobileKey);
            value5.put("config_value",userInfo.getUserPhone());
            
            ContentValues value6 = new ContentValues();
            value6.put("config_key", ConfigKeys.crmCardNo);
            value6.put("config_value",userInfo.getCrmCardNo());
                        
            ContentValues value7 = new ContentValues();
            value7.put("config_key", ConfigKeys.userName);
            value7.put("config_value",userInfo.getUsername());
            
            ContentValues value8 = new ContentValues();
            // clearLogin does not blank point, so this value stays after logout until saveUserInfo
            // runs again.
            value8.put("config_key", ConfigKeys.point);
            value8.put("config_value",userInfo.getPoint());
            
            values.add(value0);
            values.add(value1);
            values.add(value2);
            values.add(value3);
            values.add(value4);
            values.add(value5);
            values.add(value6);
            values.add(value7);
            values.add(value8);

            databaseHelper.replaceAll("TBL_CONFIG", values);
        } catch (Exception e) {
            e.printStackTrace();
            this.lastError = e.toString();
        }
    }
        
    /**
     * 读取游标当前行的配置值字段
     */
    public String readConfigValue(Cursor cursor){
        // The cursor must already be on a row; without a config_value column getColumnIndex gives
        // -1 and getString fails. queryValue's select * always includes that column.
        return cursor.getString(cursor
                .getColumnIndex("config_value"));
    }
	
}
