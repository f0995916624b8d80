/*
 * Stand-in for the PriviLin beacon SDK's region monitoring listener (a device; not served): the
 * type of PriviLinManager.monitoringCallback that RegionMonitorTask calls.
 */
package com.privilin.sdk;

import com.privilin.sdk.locate.SKYRegion;

import java.util.List;

public interface MonitoringBeaconsListener {
	void onEnteredRegion(SKYRegion region, List beacons);

	void onExitedRegion(SKYRegion region, List beacons);
}
