/*
 * Stand-in for the PriviLin beacon SDK's "nearby" thresholds (a device; not served); what each
 * means is worked out in NearbyBeaconFilter.
 */
package com.privilin.sdk.locate;

public enum PriviLinNearbyThreshold {
	DEFAULT, NEAR_1_METER, NEAR_3_METER, MIDDLE, FAR
}
