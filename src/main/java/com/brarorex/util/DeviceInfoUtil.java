package com.brarorex.util;

import android.content.Context;

/**
 * DeviceInfo under the name some classes import.
 */
public class DeviceInfoUtil extends DeviceInfo {

    /**
     * Returns the same result as DeviceInfo.getLocalIpAddress for the given context.
     */
    public static String getIPAddress(Context c) {
        return getLocalIpAddress(c);
    }
}
