/*
 * Stand-in for the PriviLin beacon SDK's ranging listener (a device; not served): called each scan
 * period with the beacons in range; the lists hold PriviLin (or PriviLinMultiIDs) objects.
 */
package com.privilin.sdk;

import com.privilin.sdk.locate.SKYRegion;

import java.util.List;

public interface RangingBeaconsListener {
	void onRangedBeacons(SKYRegion region, List beacons);

	void onRangedBeaconsMultiIDs(SKYRegion region, List beacons);

	void onRangedNearbyBeacons(SKYRegion region, List beacons);
}
