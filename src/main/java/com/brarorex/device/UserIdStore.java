/*
 * Caches a device code from DeviceInfo in preferences under DEVICE_CODE. getUserId reads the cache
 * and fills it on a miss, while refreshUserId clears it and fetches the code again.
 */
package com.brarorex.device;

import android.content.Context;

import com.brarorex.util.DeviceInfo;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.StringUtils;

public class UserIdStore {

    /**
     * 刷新设备硬编码
     * @param context
     */
    public static void refreshUserId(Context context) {
        // Cleared first, so if DeviceInfo returns an empty code, the old value is not kept.
        PrefUtil.putString(context, PrefUtil.DEVICE_CODE, "");

        String userId = DeviceInfo.getDeviceCode(context);
        if (!StringUtils.isEmpty(userId)) {
            PrefUtil.putString(context,
                    PrefUtil.DEVICE_CODE, userId);
        }
    }

    public static String getUserId(Context context) {
        String deviceCode = PrefUtil.getString(context,
                PrefUtil.DEVICE_CODE, "");
        // An empty code from DeviceInfo is returned but not cached, so the next call asks
        // DeviceInfo again.
        if (StringUtils.isEmpty(deviceCode)) {
            deviceCode = DeviceInfo.getDeviceCode(context);
            if(!StringUtils.isEmpty(deviceCode))
                PrefUtil.putString(context, PrefUtil.DEVICE_CODE, deviceCode);
        }
        return deviceCode;
    }
}
