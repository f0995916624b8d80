/*
 * Stand-in for the PriviLin beacon SDK's scan cache (a device; not served): no beacon is in range,
 * so every list and map it gives is empty (a new one each time, as the tasks clear them).
 */
package com.privilin.sdk.locate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BeaconStore {
	private static final BeaconStore INSTANCE = new BeaconStore();

	static BeaconStore getInstance() {
		return INSTANCE;
	}

	List getBeaconList() {
		return new ArrayList();
	}

	List getMultiIDsList() {
		return new ArrayList();
	}

	Map getBeaconMap() {
		return new HashMap();
	}

	List getBeaconListInRegion(SKYRegion region) {
		return new ArrayList();
	}

	List getMultiIDsListInRegion(SKYRegion region) {
		return new ArrayList();
	}

	Map getBeaconMapInRegion(SKYRegion region) {
		return new HashMap();
	}
}
