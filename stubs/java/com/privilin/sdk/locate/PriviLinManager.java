/*
 * Stand-in for the PriviLin beacon SDK's manager (a device; not served): ties the SDK's own
 * scanner and tasks (BeaconScanner, RangingTask, RegionMonitorTask) together. startScanService
 * starts the Bluetooth LE scan and a timer that runs the tasks every scan interval, and reports the
 * service connected; ranging reports the beacons of the scan cache (BeaconStore) to the listener.
 * Only the members the app calls.
 */
package com.privilin.sdk.locate;

import android.content.Context;

import com.privilin.sdk.MonitoringBeaconsListener;
import com.privilin.sdk.RangingBeaconsListener;
import com.privilin.sdk.ScanServiceStateCallback;

import java.util.Timer;

public final class PriviLinManager {
	private static PriviLinManager instance;

	boolean rangingStarted;
	boolean monitoringStarted;
	SKYRegion rangingRegion;
	RangingBeaconsListener rangingCallback;
	MonitoringBeaconsListener monitoringCallback;
	final NearbyBeaconFilter nearbyBeaconFilter = new NearbyBeaconFilter();
	final RegionMonitor regionMonitor = new RegionMonitor();

	long cacheTimeMillisecond = 5000;
	private long scanIntervalMillisecond = 1000;
	private Timer timer;

	private PriviLinManager() {
	}

	public static synchronized PriviLinManager getInstance() {
		if (instance == null) {
			instance = new PriviLinManager();
		}
		return instance;
	}

	public void init(Context context) {
		BeaconScanner.getInstance().initialize(context.getApplicationContext());
	}

	/** How long a sighting stays in the scan cache. */
	public void setCacheTimeMillisecond(long millis) {
		cacheTimeMillisecond = millis;
	}

	public void setScanTimerIntervalMillisecond(long millis) {
		scanIntervalMillisecond = millis;
	}

	public synchronized void startScanService(ScanServiceStateCallback callback) {
		BeaconScanner.getInstance().start();
		if (timer == null) {
			timer = new Timer("PriviLin", true);
			timer.schedule(RangingTask.newInstance(this), scanIntervalMillisecond, scanIntervalMillisecond);
			timer.schedule(RegionMonitorTask.newInstance(this), scanIntervalMillisecond, scanIntervalMillisecond);
		}
		if (callback != null) {
			callback.onServiceConnected();
		}
	}

	public synchronized void stopScanService() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		BeaconScanner.getInstance().stop();
	}

	public void setRangingBeaconsListener(RangingBeaconsListener listener) {
		rangingCallback = listener;
	}

	/** A null region ranges every beacon. */
	public void startRangingBeacons(SKYRegion region) {
		rangingRegion = region;
		rangingStarted = true;
	}

	public void stopRangingBeasons(SKYRegion region) {
		rangingStarted = false;
	}
}
