/*
 * Holds one line of a brand membership's value history: how much, why, at which store and when.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One value record of a brand membership.
 */
public class BrandRecord implements Serializable {

	/**
	 * Text, so any sum or sign check must parse it first; a null or non-numeric value fails to
	 * parse.
	 */
	private String amount;// 数量
	private String comment;// 说明
	private String storeName;// 门店
	private String costDate;// 时间

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getCostDate() {
		return costDate;
	}

	public void setCostDate(String costDate) {
		this.costDate = costDate;
	}
}
