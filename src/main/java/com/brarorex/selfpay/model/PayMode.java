package com.brarorex.selfpay.model;

import java.io.Serializable;

/**
 * A pay mode the cashier offers for an order; its name tells WeChat (微信) from Alipay (支付宝).
 */
public class PayMode implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, so ids with leading zeros or letters pass through unchanged.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
