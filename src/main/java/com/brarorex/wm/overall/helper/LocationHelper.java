/*
 * Holds location status codes and two listener types; no location is actually requested here, and
 * init, stopLocation and destroyLocation have empty bodies. isHandle and webListener are only
 * stored and returned.
 */
package com.brarorex.wm.overall.helper;

import android.content.Context;

import com.brarorex.util.PermissionHelper;

public class LocationHelper {

	public static final int SUCCESS = 1;
	public static final int UNABLE = 0;
	public static final int FAIL = 2;

	private Context context;
	private boolean isHandle = false;// 是否需要处理

	private GetLoactionForWeb webListener;
	private GetLoactionListener myListener;

	public LocationHelper(Context context) {
		this.context = context;
		init();
	}

	public LocationHelper(Context context, GetLoactionListener myListener) {
		this.context = context;
		this.myListener = myListener;
		String permission="android.permission.ACCESS_COARSE_LOCATION";
		//定位权限
		PermissionHelper.hasPermission(context, permission);
		init();
	}

	public void setIsHandle(boolean isHandle) {
		this.isHandle = isHandle;
	}

	private void init() {

	}


	/**
	 * With no listener, this installs a no-op one and makes no callback. Otherwise it calls
	 * handleData(0), which is UNABLE, synchronously on the calling thread.
	 */
	public void getLocation() {
		if(myListener==null){
			myListener = new GetLoactionListener() {
				@Override
				public void handleData(int tag) {

				}
			};
		}else {
			myListener.handleData(0);
		}
	}

	public void stopLocation(){

	}
	
	public void destroyLocation(){

	}
	public void setGetLoactionListener(GetLoactionListener myListener) {
		this.myListener = myListener;
	}

	public GetLoactionForWeb getWebListener() {
		return webListener;
	}

	public void setWebListener(GetLoactionForWeb webListener) {
		this.webListener = webListener;
	}
	public interface GetLoactionListener {
		void handleData(int tag);
	}

	public interface GetLoactionForWeb {
		void handleData(int tag);
	}

}
