package com.brarorex.util;

/**
 * The device id kept by DeviceUtil, under the name some classes use.
 */
public class UUIDS {

	public static String getUUID() {
		// Returns whatever DeviceUtil.getStoredDeviceId returns.
		return DeviceUtil.getStoredDeviceId();
	}
}
