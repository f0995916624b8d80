/*
 * Holds a listener, an active flag and an optional callback; the listener constructor also runs a
 * coarse-location permission check. init and the lifecycle hooks have empty bodies, so only the
 * setters and notifyListener change state or call out.
 */
package com.brarorex.wm.image;

import android.Manifest;
import android.content.Context;

import com.brarorex.util.PermissionHelper;

public class LocationHelper {
	public interface Callback {
	}

	public interface LocationListener {
		public void onResult(int result);
	}

	private LocationListener listener;
	private boolean active = false;
	private Context context;
	private Callback callback;

	public LocationHelper(Context context, LocationListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
		
		init();
	}

	/**
	 * Leaves the listener null, so the first notifyListener call installs an empty listener
	 * instead of reporting.
	 */
	public LocationHelper(Context context) {
		super();
		this.context = context;
		init();
	}

	private void init() {

	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void onStart() {
	}

	/**
	 * Called once the screen has its data: the helper stops being active.
	 */
	public void hide() {
		setActive(false);
	}

	public void onStop() {

	}

	/**
	 * With a listener set, reports result 0; with none, it only installs an empty listener, so
	 * that call reports nothing and later calls report 0 to it.
	 */
	public void notifyListener() {
		// 未设置监听时使用空实现
		if (this.listener == null) {
			this.listener = new LocationListener() {
				@Override
				public void onResult(int result) {
				}
			};
		} else {
			this.listener.onResult(0);
		}

	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

}
