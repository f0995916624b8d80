/*
 * Describes one payment option by id, type and display name, all kept as text.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayWay implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The underscore in payway_id carries into getPayway_id and setPayway_id, so renaming the
	 * field means renaming both accessors.
	 */
	private String payway_id;
	private String paytype;
	private String name;

	public String getPayway_id() {
		return payway_id;
	}

	public void setPayway_id(String payway_id) {
		this.payway_id = payway_id;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
