/*
 * Writes a bitmap to a file on external storage on a new thread and reports the result through a
 * Handler message. what is 0 on success and 1 on any failure, including unmounted storage. obj
 * carries the path tried, or an empty string when storage was not mounted.
 */
package com.brarorex.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
	/**
	 * Files go in a brarorex folder at the external storage root, and each name gets a .JPG suffix.
	 */
	static String filePath = Environment.getExternalStorageDirectory() + "/brarorex";
	/**
	 * Result of the latest save, shared by every thread started here.
	 */
	static boolean flag = false;
	/**
	 * 将bitmap保存到本地
	 * @param bitmap
	 * @param fileName
	 * @param handler
	 */
	public static void saveBitmapAsync(final Bitmap bitmap, final String fileName, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String file = "";
				flag = false;
				try {
					String state = Environment.getExternalStorageState();
    		        if(state.equals(Environment.MEDIA_MOUNTED)) {
    		            File destDir = new File(filePath);
    		            if (!destDir.exists()) {
    		                destDir.mkdirs();
    		            }
    		            try {
							file = filePath+"/"+fileName+".JPG";
    		                FileOutputStream outputStream = new FileOutputStream(file);
    		                // An existing file with the same name is overwritten, and the bytes
    		                // are PNG-encoded whatever the suffix.
    		                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
    		                outputStream.flush();
    		                outputStream.close();
    		                flag = true;
    		            } catch (FileNotFoundException e) {
    		                e.printStackTrace();
							flag = false;
    		            } catch (IOException e) {
    		                e.printStackTrace();
							flag = false;
    		            }
    		        }
					
				} catch (Exception e) {
					flag = false;
				}
				// The message is sent even when nothing was written, so the handler always hears
				// back.
				Message msg = handler.obtainMessage();
				if (flag) {
					msg.what = 0;
				} else {
					msg.what = 1;
				}
				msg.obj = file;
				handler.sendMessage(msg);
			}
		}).start();

	}
}
