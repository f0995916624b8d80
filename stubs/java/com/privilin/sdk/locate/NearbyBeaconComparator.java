/*
 * Stand-in for the PriviLin beacon SDK's ordering of nearby candidates (a device; not served):
 * strongest signal (RSSI) first.
 */
package com.privilin.sdk.locate;

import java.util.Comparator;

final class NearbyBeaconComparator implements Comparator {
	NearbyBeaconComparator(NearbyBeaconFilter filter) {
	}

	public int compare(Object a, Object b) {
		return ((NearbyBeacon) b).getRssi() - ((NearbyBeacon) a).getRssi();
	}
}
