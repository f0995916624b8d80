/*
 * Holds four String fields, name, punitCode, punitName and pfloorName, each null until set and
 * passed through unchanged.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class HomeUnit implements Serializable{

	private String name;
	private String punitCode;
	private String punitName;
	/**
	 * pfloorName matches the field of the same name in HomeRoom, while punitCode here is a
	 * different field from HomeRoom's punitIndex.
	 */
	private String pfloorName;

	public String getPunitName() {
		return punitName;
	}

	public void setPunitName(String punitName) {
		this.punitName = punitName;
	}

	public String getPunitCode() {
		return punitCode;
	}

	public void setPunitCode(String punitCode) {
		this.punitCode = punitCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPfloorName() {
		return pfloorName;
	}

	public void setPfloorName(String pfloorName) {
		this.pfloorName = pfloorName;
	}
}
