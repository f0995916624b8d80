/*
 * Stand-in for the PriviLin beacon SDK's region (a device; not served): which beacons a ranging
 * or monitoring call is about.
 */
package com.privilin.sdk.locate;

public class SKYRegion {
	private final String identifier;
	private final String deviceAddress;
	private final String proximityUUID;
	private final int major;
	private final int minor;

	public SKYRegion(String identifier, String deviceAddress, String proximityUUID, int major, int minor) {
		this.identifier = identifier;
		this.deviceAddress = deviceAddress;
		this.proximityUUID = proximityUUID;
		this.major = major;
		this.minor = minor;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public String getProximityUUID() {
		return proximityUUID;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}
}
