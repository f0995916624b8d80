/*
 * Holds one fee summary line as four Strings, a year, a fee name, a total and a string of fee ids,
 * with no parsing or checks.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class HomePerYearFee implements Serializable{

	private String  year;
	private String feeIdsStr;
	/**
	 * The total is a String, so summing several means parsing each, and a null or non-numeric
	 * value fails that parse.
	 */
	private String totalMoneyByType;
	private String feeName;

	public String getFeeIdsStr() {
		return feeIdsStr;
	}

	public void setFeeIdsStr(String feeIdsStr) {
		this.feeIdsStr = feeIdsStr;
	}

	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public String getTotalMoneyByType() {
		return totalMoneyByType;
	}

	public void setTotalMoneyByType(String totalMoneyByType) {
		this.totalMoneyByType = totalMoneyByType;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
