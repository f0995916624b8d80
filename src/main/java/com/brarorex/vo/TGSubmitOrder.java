/*
 * Result of submitting a group-buy order: status code, order id, amount due and failure message.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 团购下单结果（submit/tuan）：statuscode 0 成功。
 */
public class TGSubmitOrder extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An int defaulting to 0, so an unset status looks the same as success; orderid and message
	 * stay null until set.
	 */
	private int statuscode;	//0 成功
	private String orderid;	//订单号
	/**
	 * A double, unlike the string prices elsewhere, so rounding may show when it is formatted.
	 */
	private double price;	//应付金额
	private String message;	//失败说明

	public int getStatuscode() {
		return statuscode;
	}

	public void setStatuscode(int statuscode) {
		this.statuscode = statuscode;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
