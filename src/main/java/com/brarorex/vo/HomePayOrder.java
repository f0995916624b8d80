/*
 * Holds one paid property fee record: fee name, amount and pay time, all stored as strings with no
 * parsing or checks.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One paid property fee record.
 */
public class HomePayOrder implements Serializable {

	private String feeName;
	/**
	 * The amount is text, so parse it before doing arithmetic.
	 */
	private String amount;
	private String payTime;

	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
}
