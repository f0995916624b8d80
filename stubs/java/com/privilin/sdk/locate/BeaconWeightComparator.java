/*
 * Stand-in for the PriviLin beacon SDK's ordering of the nearby result (a device; not served):
 * highest push weight first.
 */
package com.privilin.sdk.locate;

import java.util.Comparator;

final class BeaconWeightComparator implements Comparator {
	BeaconWeightComparator(NearbyBeaconFilter filter) {
	}

	public int compare(Object a, Object b) {
		return Float.compare(((PriviLin) b).pushWeight, ((PriviLin) a).pushWeight);
	}
}
