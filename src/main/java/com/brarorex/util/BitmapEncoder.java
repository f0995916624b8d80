/*
 * Converts bitmaps to PNG bytes or Base64, downloads a URL's body into a byte array, and converts
 * dp to pixels.
 */
package com.brarorex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapEncoder {
	public static byte[] toPngBytes(Bitmap bitmap) {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}
	/**
	 * Base64 of the PNG bytes, as the feedback upload sends each picture.
	 */
	public static String encode(Bitmap bitmap) {
		return Base64.encodeToString(toPngBytes(bitmap), Base64.NO_WRAP);
	}
	/**
	 * Returns null when the URL is malformed, the request fails or the status is not 200: instr
	 * stays null, and readStreamBytes then fails and returns null.
	 */
	public static byte[] downloadBytes(String uri_string) {
		InputStream instr = null;
		try {
			HttpURLConnection con = (HttpURLConnection)(new URL(uri_string)).openConnection();
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				instr = con.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return readStreamBytes(instr);
	}
	/**
	 * Reads one byte at a time until -1; any exception, including a null stream, gives null
	 * instead of a partial array.
	 */
	public static byte[] readStreamBytes(InputStream instr) {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			int data = instr.read();
			while (data != -1) {
				buf.write(data);
				data = instr.read();
			}
			byte[] dataBuf = buf.toByteArray();
			buf.close();
			return dataBuf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 3 dp at 1.5 is 4.5,
		// which rounds to 5.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getApplicationContext().getResources().getDisplayMetrics()));
	}
}
