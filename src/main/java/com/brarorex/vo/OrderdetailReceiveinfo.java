/*
 * Holds the delivery details of an order as four text fields: address, recipient name, phone and
 * delivery method.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 订单详情的收货信息
 */
public class OrderdetailReceiveinfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address;
	private String name;
	private String phone;
	/**
	 * Method kept as text and compared as a string by readers; null until set.
	 */
	private String send_way;//配送方式

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSend_way() {
		return send_way;
	}

	public void setSend_way(String send_way) {
		this.send_way = send_way;
	}
}
