/*
 * Holds one promotion entry: a text value, an integer amount and a limit type. It is the element
 * type of Promotion's three lists, and its fields are public with plain accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class PromotionsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String promotionsInfo;
	public int promotionsXYAmount;
	/**
	 * Defaults to 0 when never set.
	 */
	public int limitType;
	public String getPromotionsInfo() {
		return promotionsInfo;
	}
	public void setPromotionsInfo(String promotionsInfo) {
		this.promotionsInfo = promotionsInfo;
	}
	public int getPromotionsXYAmount() {
		return promotionsXYAmount;
	}
	public void setPromotionsXYAmount(int promotionsXYAmount) {
		this.promotionsXYAmount = promotionsXYAmount;
	}
	public int getLimitType() {
		return limitType;
	}
	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}

	
}
