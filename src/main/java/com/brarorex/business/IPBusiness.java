/*
 * Caches the device IP address in shared preferences. refreshLocIp clears the entry and reads the
 * address again. syncIp returns the cached value and reads the device address only when the cache
 * is empty.
 */
package com.brarorex.business;

import android.content.Context;

import com.brarorex.util.DeviceInfoUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.StringUtils;

public class IPBusiness {

	public static void refreshLocIp(Context context){
		// Clearing first means a failed lookup leaves an empty entry rather than the old address.
		MySharedPreferences.setString(context, MySharedPreferences.ip, "");
		String ip = DeviceInfoUtil.getIPAddress(context);
		if(!StringUtils.isEmpty(ip))
			MySharedPreferences.setString(context, MySharedPreferences.ip,ip);
	}
	
	public static String syncIp(Context context){
		String ip = MySharedPreferences.getString(context, MySharedPreferences.ip,"");
		if(StringUtils.isEmpty(ip)){
			ip = DeviceInfoUtil.getIPAddress(context);
			if(!StringUtils.isEmpty(ip))
				MySharedPreferences.setString(context, MySharedPreferences.ip,ip);
		}
		return ip;
	}
}
