/*
 * Stand-in for the PriviLin beacon SDK's DataConvertUtils (a device; not served): the clock that
 * beacon records are stamped and aged with.
 */
package com.privilin.sdk.utils;

public final class DataConvertUtils {
	public static long getCurrentTimestampMillisecond() {
		return System.currentTimeMillis();
	}
}
