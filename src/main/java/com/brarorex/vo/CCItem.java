/*
 * Holds one coupon as offered at checkout: its id, selection flag, amount and card type.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 优惠券：flag 0 未选 1 已选 2 不可用
 */
public class CCItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * An unset flag reads as 0, which the class comment defines as unselected rather than
	 * unavailable.
	 */
	private int flag;
	private String amount;
	private String cardType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
