/*
 * Serializable holder for a beacon's address and its rate. Both are kept as strings, so any
 * numeric use of rate needs parsing by the caller.
 */
package com.brarorex.ar.vo;

import java.io.Serializable;

/**
 * AR 卡片信标：mac 地址与出卡概率（BeaconDao 的 beacon_id、rate 两列）。
 */
public class ArBeacon implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;	//信标 mac
	private String rate;	//概率

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

}
