/*
 * Wraps a list of beacon strings on top of BaseEntity; the list is null until setBeaconList
 * assigns it, and the getter returns that same reference.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 信标列表 
 */
public class XbBeacons extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<String> beaconList;

	public ArrayList<String> getBeaconList() {
		return beaconList;
	}

	public void setBeaconList(ArrayList<String> beaconList) {
		this.beaconList = beaconList;
	}

}
