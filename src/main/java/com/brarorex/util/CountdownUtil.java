/*
 * Formats a second count as zero-padded hours, minutes and seconds. Negatives become 0, 3725 gives
 * "01:02:05", and hours are not capped, so 90000 gives "25:00:00".
 */
package com.brarorex.util;

/**
 * 倒计时显示
 */
public class CountdownUtil {

	/**
	 * 秒数转为 "HH:mm:ss"
	 */
	public static String longToString(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		long hour = seconds / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}
}
