package com.brarorex.vo;

/**
 * Answer of the rights card order submit: result 1 with the order code.
 */
public class RightSubmitOrder extends BaseReq {

	/**
	 * Set only when result is 1. Otherwise expect null.
	 */
	private String orderCode;// 订单号

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
