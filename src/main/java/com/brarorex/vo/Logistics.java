/*
 * Holds one entry of a shipment timeline: a date string and its info text.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 物流时间线的一条
 */
public class Logistics implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The date is plain text, so sorting entries by time requires parsing it.
	 */
	private String date;
	private String info;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
