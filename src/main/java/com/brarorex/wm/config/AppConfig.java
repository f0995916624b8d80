/*
 * Process-wide mutable settings in public static fields; imageDir is the folder where chosen
 * photos are saved and whose paths are handed back to callers.
 */
package com.brarorex.wm.config;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    public static String currentPath = "";
    
    public static boolean enabled = true;
	public static long timestamp = 0;
	/**
	 * Resolved once at class load: external storage root, then Android/data/com.brarorex.ui/image,
	 * joined with the platform separator.
	 */
	public static final String imageDir = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "Android"
			+ File.separator
			+ "data"
			+ File.separator + "com.brarorex.ui" + File.separator + "image";
    public static List<String> list = new ArrayList<String>();
	public static String APP_ID = "";
}
