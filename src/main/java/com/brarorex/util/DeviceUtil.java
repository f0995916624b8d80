/*
 * Keeps one random UUID as the device id, stored in private SharedPreferences and copied into two
 * hidden files on shared storage, one under the public Android folder and one under DCIM. A load
 * method must run first: it sets the static prefs, and until then getStoredDeviceId returns the
 * key name itself as a fallback. Missing copies are filled from whichever place still holds the
 * id, so an id left in any one place is written back to the others.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class DeviceUtil {

	private static final String TAG = "com.brarorex.e.af";
	private static final String androidDeviceIdPath = Environment.getExternalStoragePublicDirectory("Android")
			+ File.separator + ".brarorex_device_id";
	private static final String dcimDeviceIdPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + ".brarorex_device_id";
	private Context context = null;
	private String deviceId = null;

	/**
	 * Built from whichever context reaches getInstance first; later contexts are ignored.
	 */
	private static DeviceUtil instance = null;
	/**
	 * Static, so getStoredDeviceId returns a real id only after some instance has run a load
	 * method.
	 */
	private static SharedPreferences prefs = null;

	public DeviceUtil(Context context) {
		this.context = context;
	}

	public static DeviceUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (DeviceUtil.class) {
				if (instance == null) {
					instance = new DeviceUtil(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 读取prefs中存储的device id，prefs未初始化或没有值时返回默认值
	 */
	public static String getStoredDeviceId() {
		if (prefs == null) {
			return "brarorex_device_id";
		}
		return prefs.getString("brarorex_device_id", "brarorex_device_id");
	}

	public static String getDeviceId() {
		return getStoredDeviceId();
	}

	/**
	 * 生成唯一ID
	 * 
	 * @return
	 */
	private String generateDeviceId() {
		return UUID.randomUUID().toString();
	}

	public void loadOrCreateDeviceId() {
		prefs = context.getSharedPreferences("brarorex_device_id", Context.MODE_PRIVATE);
		deviceId = prefs.getString("brarorex_device_id", null);
		// With nothing in prefs, the files decide: if neither exists, a new UUID is written to
		// both; if one exists, it is copied to the other; and if both exist but differ, the
		// Android copy wins.
		if (deviceId == null) {
			// 两个都没有
			if (readDeviceIdFromAndroid() == null
					&& readDeviceIdFromDcim() == null) {
				// 生成device id
				deviceId = generateDeviceId();
				writeDeviceIdToAndroid(deviceId);
				writeDeviceIdToDcim(deviceId);
			}
			// android中读取不到，就读取dcim的
			if (readDeviceIdFromAndroid() == null && readDeviceIdFromDcim() != null) {
				deviceId = readDeviceIdFromDcim();
				writeDeviceIdToAndroid(deviceId);
			}
			// dcim中读取不到，就读取android的
			if (readDeviceIdFromDcim() == null && readDeviceIdFromAndroid() != null) {
				deviceId = readDeviceIdFromAndroid();
				writeDeviceIdToDcim(deviceId);
			}

			// Read back from the Android file when it can be read, so prefs holds whatever that file now contains.
			if (readDeviceIdFromAndroid() != null) {
				deviceId = readDeviceIdFromAndroid();
			}
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("brarorex_device_id", deviceId);
			edit.commit();
		} else {
			// 存储中有，检查文件中是否有，如果没有，就写入
			if (readDeviceIdFromAndroid() == null) {
				writeDeviceIdToAndroid(deviceId);
			}
			if (readDeviceIdFromDcim() == null) {
				writeDeviceIdToDcim(deviceId);
			}
		}
	}

	/**
	 * Like loadOrCreateDeviceId, but when prefs are empty it only saves the id to prefs. An id
	 * read from a file is preferred, Android before DCIM, and a new UUID reaches the files only on
	 * a later call, through the else branch.
	 */
	public void loadOrCreatePrefsDeviceId() {
		prefs = context.getSharedPreferences("brarorex_device_id", Context.MODE_PRIVATE);
		deviceId = prefs.getString("brarorex_device_id", null);
		if (deviceId == null) {
			// 都没有
			if (readDeviceIdFromAndroid() == null
					&& readDeviceIdFromDcim() == null) {
				// 生成device id
				deviceId = generateDeviceId();
			} else {
				deviceId = readDeviceIdFromAndroid() != null ? readDeviceIdFromAndroid() : readDeviceIdFromDcim();
			}
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("brarorex_device_id", deviceId);
			edit.commit();
		} else {
			// 存储中有，检查文件中是否有，如果没有，就写入
			if (readDeviceIdFromAndroid() == null) {
				writeDeviceIdToAndroid(deviceId);
			}
			if (readDeviceIdFromDcim() == null) {
				writeDeviceIdToDcim(deviceId);
			}
		}
	}

	/**
	 * Returns the first line only; a missing, unreadable or empty file gives null, so each of
	 * these counts as absent.
	 */
	private String readDeviceIdFromAndroid() {
		BufferedReader bufferedReader = null;
		String deviceId = null;
		try {
			File deviceIdFile = new File(androidDeviceIdPath);
			bufferedReader = new BufferedReader(new FileReader(deviceIdFile));
			deviceId = bufferedReader.readLine();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return deviceId;
	}

	/**
	 * Replaces the whole file with the id and no newline; failures such as missing storage
	 * permission are printed and otherwise ignored.
	 */
	private void writeDeviceIdToAndroid(String deviceId) {
		try {
			File file = new File(androidDeviceIdPath);
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(deviceId);
			fileWriter.flush();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String readDeviceIdFromDcim() {
		BufferedReader bufferedReader = null;
		String deviceId = null;
		try {
			File deviceIdFile = new File(dcimDeviceIdPath);
			bufferedReader = new BufferedReader(new FileReader(deviceIdFile));
			deviceId = bufferedReader.readLine();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return deviceId;
	}

	private void writeDeviceIdToDcim(String deviceId) {
		try {
			File file = new File(dcimDeviceIdPath);
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(deviceId);
			fileWriter.flush();
			fileWriter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
