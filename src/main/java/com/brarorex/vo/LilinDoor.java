package com.brarorex.vo;

import java.io.Serializable;

/**
 * A door (access device) of a room; deviceSn is sent to open it.
 */
public class LilinDoor implements Serializable {

	private String deviceName;
	/**
	 * deviceSn is a String. Keep it unchanged, since it is the value sent to open the door.
	 */
	private String deviceSn;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}
}
