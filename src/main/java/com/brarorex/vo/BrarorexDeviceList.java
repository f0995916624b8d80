/*
 * Adds a device list to the fields inherited from PhoneIdentity; the list stays null until
 * setDevices assigns it.
 */
package com.brarorex.vo;

import java.util.ArrayList;

public class BrarorexDeviceList extends PhoneIdentity {
	private static final long serialVersionUID = 1L;
	private ArrayList<BrarorexDevice> devices;

	public ArrayList<BrarorexDevice> getDevices() {
		return devices;
	}

	public void setDevices(ArrayList<BrarorexDevice> devices) {
		this.devices = devices;
	}
	
	
}
