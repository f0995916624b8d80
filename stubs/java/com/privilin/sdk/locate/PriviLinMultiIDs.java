/*
 * Stand-in for the PriviLin beacon SDK's beacon group (a device; not served): one device
 * advertising several IDs, each a PriviLin.
 */
package com.privilin.sdk.locate;

import java.util.ArrayList;
import java.util.List;

public class PriviLinMultiIDs {
	private final List beaconList = new ArrayList();

	public List getBeaconList() {
		return beaconList;
	}
}
