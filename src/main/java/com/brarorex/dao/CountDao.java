/*
 * Keeps per-user counters in TBL_USER_COUNT through SqliteHelper: insertCount adds a row built by
 * setCountDao, queryCount reads back, through getValue, every row for the user id stored in
 * MySharedPreferences, and deleteAll empties the table. errMsg is reset at each call and filled
 * with a caught exception's text, which getErro returns.
 */
package com.brarorex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brarorex.ar.vo.CardCount;
import com.brarorex.util.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CountDao {

	private Context mContext;
	private SqliteHelper dbHelper = null;
	private static final String TAG = "CountDao";
	private String errMsg = null;

	public CountDao(Context context) {
		mContext = context;
	}

	public String getErro() {
		return errMsg;
	}

	private void clear() {
		errMsg = "";
	}

	public long insertCount(CardCount count) {
		Log.i(TAG, "insertCount");
		clear();
		try {
			dbHelper = SqliteHelper.getInstance(mContext);
			ContentValues cv = null;
			cv = setCountDao(count);
			// Returns the helper's insert result, or -1 when an exception is caught.
			long ret = dbHelper.insert(SQLConstant.USER_COUNT_TABLE, null, cv);
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			errMsg = e.toString();
		} finally {

			dbHelper.getWritableDatabase().close();
			dbHelper.close();
		}
		return -1L;
	}

	public List<CardCount> queryCount() {
		Log.i(TAG, "queryCards");
		clear();
		List<CardCount> list = new ArrayList<CardCount>();
		try {
			dbHelper = SqliteHelper.getInstance(mContext);
			// Defaults to an empty string when no user id is stored, so the query then matches
			// only rows whose user_id is empty.
			String userId = MySharedPreferences.getString(mContext, MySharedPreferences.userId, "");
			// escape quotes so the value stays inside the SQL literal
			String sb = "select * from TBL_USER_COUNT where user_id = '"
					+ (userId == null ? null : userId.replace("'", "''"))
					+ "'";
			Cursor c = dbHelper.query(sb);

			// On an error the rows read so far stay in the list, so the result is never null but
			// may be partial; check getErro to tell an empty result from a failure.
			while (c != null && c.moveToNext()) {
				CardCount count = getValue(c);
				list.add(count);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errMsg = e.toString();
		} finally {
			dbHelper.getReadableDatabase().close();
			dbHelper.close();
		}
		return list;
	}

	public void deleteAll() {
		clear();
		dbHelper = SqliteHelper.getInstance(mContext);
		// Removes every user's rows, not only the current user's.
		String sql = "delete from " + SQLConstant.USER_COUNT_TABLE;
		dbHelper.execSQL(sql);
	}

	public ContentValues setCountDao(CardCount count) {
		if (count == null) {
			return null;
		}
		ContentValues cv = new ContentValues();
		cv.put("last_time", count.getLastTime());
		cv.put("user_id", count.getUserId());
		cv.put("count", count.getCount());
		return cv;
	}

	public CardCount getValue(Cursor cursor) {
		CardCount count = new CardCount();
		count.setLastTime(cursor.getString(cursor.getColumnIndex("last_time")));
		count.setCount(cursor.getInt(cursor.getColumnIndex("count")));
		count.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
		return count;
	}

}
