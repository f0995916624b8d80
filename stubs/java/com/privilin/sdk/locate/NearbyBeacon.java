/*
 * Stand-in for the PriviLin beacon SDK's nearby candidate (a device; not served): a beacon with
 * the type, weight and push weight NearbyBeaconFilter gives it.
 */
package com.privilin.sdk.locate;

final class NearbyBeacon {
	private final PriviLin beacon;
	private int nearbyType;
	private int weight;
	private float pushWeight;

	NearbyBeacon(NearbyBeaconFilter filter, PriviLin beacon) {
		this.beacon = beacon;
	}

	PriviLin getBeacon() {
		return beacon;
	}

	int getRssi() {
		return beacon.getRssi();
	}

	int getNearbyType() {
		return nearbyType;
	}

	void setNearbyType(int nearbyType) {
		this.nearbyType = nearbyType;
	}

	int getWeight() {
		return weight;
	}

	void setWeight(int weight) {
		this.weight = weight;
	}

	/** Also stamps the beacon, whose copies carry it into the result. */
	void setPushWeight(float pushWeight) {
		this.pushWeight = pushWeight;
		beacon.pushWeight = pushWeight;
	}
}
