/*
 * Pairs a car number with a flag, both kept as strings, in a Serializable bean with a getter and
 * setter for each.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class BindCar implements Serializable{
	
	private String carNo;
	private String flag;
	
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
}
