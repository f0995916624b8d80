/*
 * Describes one room through eight String fields: code, name, the p-prefixed location fields and
 * two mobile-number fields, each behind plain accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class HomeRoom implements Serializable{

	/**
	 * These names match the location fields of HomeActivityRoom and HomeDetail, so values copy
	 * across by name without conversion.
	 */
	private String code;
	private String pprojectCode;
	private String pbuildingCode;
	private String punitIndex;
	private String name;
	private String pfloorName;
	/**
	 * mobileNumStr and mobileNum are independent: setting one leaves the other untouched, so code
	 * that reads both must fill both.
	 */
	private String mobileNumStr;
	private String mobileNum;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPfloorName() {
		return pfloorName;
	}

	public void setPfloorName(String pfloorName) {
		this.pfloorName = pfloorName;
	}

	public String getPprojectCode() {
		return pprojectCode;
	}

	public void setPprojectCode(String pprojectCode) {
		this.pprojectCode = pprojectCode;
	}

	public String getPbuildingCode() {
		return pbuildingCode;
	}

	public void setPbuildingCode(String pbuildingCode) {
		this.pbuildingCode = pbuildingCode;
	}

	public String getPunitIndex() {
		return punitIndex;
	}

	public void setPunitIndex(String punitIndex) {
		this.punitIndex = punitIndex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileNumStr() {
		return mobileNumStr;
	}

	public void setMobileNumStr(String mobileNumStr) {
		this.mobileNumStr = mobileNumStr;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
}
