/*
 * Holds one chosen gift, its present id and amount, both as strings; instances are gathered in
 * GiftJsonBean's list.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 选中的一件赠品
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;
	private String presentId;
	/**
	 * The amount is text, so parse it before counting.
	 */
	private String amount;

	public String getPresentId() {
		return presentId;
	}

	public void setPresentId(String presentId) {
		this.presentId = presentId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
