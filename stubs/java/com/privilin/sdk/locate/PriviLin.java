/*
 * Stand-in for the PriviLin beacon SDK's beacon record (a device; not served): one sighting of
 * one beacon, as BeaconScanCallback reads it from an iBeacon advert (the versions are not in the
 * advert and stay 0). pushWeight is set by NearbyBeacon and orders the nearby result.
 */
package com.privilin.sdk.locate;

public class PriviLin {
	private String deviceAddress;
	private int rssi;
	private String proximityUUID;
	private int major;
	private int minor;
	/** The advert's power: the RSSI the beacon gives at one metre. */
	private int measuredPower;
	private int hardwareVersion;
	private int firmwareVersionMajor;
	private int firmwareVersionMinor;
	private long timestampMillisecond;
	float pushWeight;

	PriviLin(String deviceAddress, int rssi, String proximityUUID, int major, int minor, int measuredPower,
			long timestampMillisecond) {
		this.deviceAddress = deviceAddress;
		this.rssi = rssi;
		this.proximityUUID = proximityUUID;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.timestampMillisecond = timestampMillisecond;
	}

	public PriviLin(PriviLin other) {
		deviceAddress = other.deviceAddress;
		rssi = other.rssi;
		proximityUUID = other.proximityUUID;
		major = other.major;
		minor = other.minor;
		measuredPower = other.measuredPower;
		hardwareVersion = other.hardwareVersion;
		firmwareVersionMajor = other.firmwareVersionMajor;
		firmwareVersionMinor = other.firmwareVersionMinor;
		timestampMillisecond = other.timestampMillisecond;
		pushWeight = other.pushWeight;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public int getRssi() {
		return rssi;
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

	public int getHardwareVersion() {
		return hardwareVersion;
	}

	public int getFirmwareVersionMajor() {
		return firmwareVersionMajor;
	}

	public int getFirmwareVersionMinor() {
		return firmwareVersionMinor;
	}

	public long getTimestampMillisecond() {
		return timestampMillisecond;
	}
}
