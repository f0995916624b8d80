/*
 * Stand-in for the PriviLin beacon SDK's region monitor (a device; not served): the app monitors
 * no region, so there are no states to report.
 */
package com.privilin.sdk.locate;

import java.util.ArrayList;
import java.util.List;

final class RegionMonitor {
	/** Fills regions with the monitored regions and returns their states, index by index. */
	List getRegionStates(List beacons, List multiIdBeacons, List regions) {
		return new ArrayList();
	}
}
