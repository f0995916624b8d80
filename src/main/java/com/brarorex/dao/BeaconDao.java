/*
 * Stores and looks up beacon rows in TBL_BEACON through SqliteHelper, mapping an ArBeacon's
 * address to beacon_id and its rate to rate with setArBeaconDao and getValue. Every public method
 * first resets errMsg to empty; the insert, replace and query methods catch exceptions, record the
 * text for getErro and return -1 or null. They close the helper in finally, so each call fetches
 * the instance again.
 */
package com.brarorex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brarorex.ar.vo.ArBeacon;

import java.util.ArrayList;
import java.util.List;

public class BeaconDao {

	private Context mContext;
	private SqliteHelper dbHelper = null;
	private static final String TAG = "BeaconDao";
	/**
	 * null until the first call, then empty unless a caught exception wrote its text.
	 */
	private String errMsg = null;

	public BeaconDao(Context context) {
		mContext = context;
	}

	public String getErro() {
		return errMsg;
	}

	private void clear() {
		errMsg = "";
	}

	public long batchInsertBeacon(List<ArBeacon> beacons) {
		Log.e(TAG, "batchInsertBeacon");
		clear();
		try {
			// The helper is fetched before the beacons loop so finally can always use it.
			dbHelper = SqliteHelper.getInstance(mContext);
			List<ContentValues> contentValues = new ArrayList<ContentValues>();
			// Null entries are skipped because setArBeaconDao returns null for them; an empty or
			// all-null list still reaches batchInsert with an empty value list.
			for (int i = 0; i < beacons.size(); i++) {
				ContentValues cv = setArBeaconDao(beacons.get(i));
				if (cv != null) {
					contentValues.add(cv);
				}
			}
			return dbHelper.batchInsert(SQLConstant.BEACON_TABLE, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
			errMsg = e.toString();
		} finally {
			dbHelper.getWritableDatabase().close();
			dbHelper.close();
		}
		return -1L;
	}

	public long batchReplaceBeacon(List<ArBeacon> beacons) {
		Log.e(TAG, "batchReplaceBeacon");
		clear();
		dbHelper = SqliteHelper.getInstance(mContext);
		// Holds the row id from the last insert only, so with three beacons it is the third row's
		// id; with no beacons it stays -1 even when the delete succeeds.
		long ret = -1L;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			List<ContentValues> contentValues = new ArrayList<ContentValues>();
			for (int i = 0; i < beacons.size(); i++) {
				ContentValues cv = setArBeaconDao(beacons.get(i));
				if (cv != null) {
					contentValues.add(cv);
				}
			}
			if (db == null) {
				return ret;
			}
			db.beginTransaction();
			db.execSQL("delete from TBL_BEACON");
			for (ContentValues c : contentValues) {
				ret = db.insert(SQLConstant.BEACON_TABLE, null,
						c);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			errMsg = e.toString();
		} finally {
			// The transaction is marked successful only after every insert, so an error rolls
			// back the delete and any inserts done before it.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
			dbHelper.close();
		}
		return ret;
	}

	public ArBeacon queryBeaconByMac(String mac) {
		clear();
		ArBeacon beaconDao = null;
		try {
			dbHelper = SqliteHelper.getInstance(mContext);
			// escape quotes so the value stays inside the SQL literal
			String sb = "select * from TBL_BEACON where beacon_id = '"
					+ (mac == null ? null : mac.replace("'", "''")) + "'";
			// A null mac is concatenated as the text null, so it matches only a beacon_id holding
			// those four letters.
			Cursor cursor = dbHelper.query(sb);
			// If several rows share this beacon_id, each overwrites beaconDao, so the last row
			// read is returned; no match or a caught error gives null.
			while (cursor != null && cursor.moveToNext()) {
				ArBeacon value = getValue(cursor);
				if (value != null) {
					beaconDao = value;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errMsg = e.toString();
		} finally {

			dbHelper.getReadableDatabase().close();
			dbHelper.close();
		}
		return beaconDao;
	}

	public void deleteAll() {
		clear();
		dbHelper = SqliteHelper.getInstance(mContext);
		String sql = "delete from TBL_BEACON";
		// No try block here, so a failure is not recorded in errMsg.
		dbHelper.execSQL(sql);
	}

	/**
	 * Returns null for a null beacon, which the batch methods use to skip entries.
	 */
	public ContentValues setArBeaconDao(ArBeacon arBeacon) {
		if (arBeacon == null) {
			return null;
		}
		ContentValues cv = new ContentValues();
		cv.put("beacon_id", arBeacon.getAddress());
		cv.put("rate", arBeacon.getRate());
		return cv;
	}

	/**
	 * Reads columns by name, so the cursor must come from a query selecting beacon_id and rate;
	 * rate is read as a string to match its text column.
	 */
	public ArBeacon getValue(Cursor cursor) {
		ArBeacon arBeacon = new ArBeacon();
		arBeacon.setAddress(cursor.getString(cursor.getColumnIndex("beacon_id")));
		arBeacon.setRate(cursor.getString(cursor.getColumnIndex("rate")));
		return arBeacon;
	}
}
