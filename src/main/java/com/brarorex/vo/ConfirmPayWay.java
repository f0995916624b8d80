/*
 * Holds the payment part sent when submitting an order: the points deduction amount and a field
 * named other.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 提交订单时的支付信息：pointPayAmount 集利营抵扣金额
 */
public class ConfirmPayWay implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A money amount held as a String, so parse it before adding it to any total.
	 */
	private String pointPayAmount;
	private String other;

	public String getPointPayAmount() {
		return pointPayAmount;
	}

	public void setPointPayAmount(String pointPayAmount) {
		this.pointPayAmount = pointPayAmount;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
