/*
 * Holds app-wide constants and a few mutable static fields: request and result codes, list-view
 * state and action codes, upgrade status codes, network request outcome codes and the image cache
 * directory. Integer values repeat across groups (LISTVIEW_ACTION_SCROLL and UPGRADE_LOADING are
 * both 5), so a code only means something inside its own group. APP_ID, DOWNLOAD_ID,
 * DOWNLOAD_FILENAME, log and list are plain public statics that any code in the process can read
 * or overwrite.
 */
package com.brarorex.wm.overall.app;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class Constant {

	public static String APP_ID = "";
	public static final int RESULT_CODE_10 = 10;
	public static final int REQUEST_CODE_11 = 11;
	public static final int RESULT_CODE_12 = 12;

	public static final int REQUEST_CODE_9 = 9;
	public static final int LISTVIEW_DATA_FULL               =  7;
	public static final int LISTVIEW_DATA_LOADING          =  8;
	public static final int LISTVIEW_DATA_MORE             =  6;
	public static final int LISTVIEW_ACTION_REFRESH	=  4;
	public static final int LISTVIEW_ACTION_SCROLL				=	5;
	public static final int UPGRADE_ERROR_LOCAL				= 1;
	public static final int UPGRADE_ERROR_REMOTE				= 2;
	public static final int UPGRADE_FINISH						= 0;
	public static final int UPGRADE_LATEST						= 3;
	public static final int UPGRADE_DOWN 						= 4;
	public static final int UPGRADE_LOADING					= 5;
	public static final int UPGRADE_OVER 						= 6;
	public static final int UPGRADE_EXIT 						= 7;
	public static long DOWNLOAD_ID=0;
	public static String DOWNLOAD_FILENAME="";
	/**
	 * 图片缓存目录
	 */
	public static final String APP_IMAGE_PATH = Environment.getExternalStorageDirectory()
			+ "/Android/data/com.brarorex.ui/image";
	public static final int INTERNET_EXCEPTION = 3;
	public static final int REQUEST_TIMEOUT = 2;
	public static final int REQUEST_FAILED = 1;
	public static final int REQUEST_SUCCESS = 0;

	public static boolean log = true;
	public static List<String> list = new ArrayList<String>();

}
