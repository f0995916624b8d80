/*
 * Describes one device in the login list: its id, display name, date, and whether it is the
 * current device.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * A device the account has logged in on; isSelf 1 is this device.
 */
public class BrarorexDevice implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String deviceName;
	private String date;
	/**
	 * An int, so an unset value reads as 0, meaning not this device; compare it with 1.
	 */
	private int isSelf;// 1 本机

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(int isSelf) {
		this.isSelf = isSelf;
	}
}
