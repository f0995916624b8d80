/*
 * Writes bitmaps as PNG files into the AppConfig image folder, creating that folder on first use.
 * Each file is named by the caller, who can later find it at imageDir plus that name.
 */
package com.brarorex.wm.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brarorex.net.RequestExecutor;
import com.brarorex.wm.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapCache {

	private static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private static RequestExecutor httpClient = RequestExecutor.getInstance();
	private static Map<ImageView, String> imageViewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * A null bitmap or null filename makes this a silent no-op; a file with the same name is
	 * overwritten, and I/O errors propagate to the caller.
	 */
	public static void saveBitmap(String filename, Bitmap bm, int quality)
			throws IOException {
		if (bm != null && filename != null) {
			File file = new File(AppConfig.imageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(file.getAbsolutePath()
					+ "/" + filename);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Encodes into memory first, then writes the bytes; PNG is lossless, so Android
			// ignores the quality argument.
			bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
			byte[] byteArray = baos.toByteArray();
			fos.write(byteArray);
			fos.close();
		}
	}

}
