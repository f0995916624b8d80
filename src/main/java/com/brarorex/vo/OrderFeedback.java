/*
 * Gathers one order's feedback: order id, type, message, phone number and an untyped image list.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单反馈：提交时整个对象作为 data 字段发送；list 为图片（Base64 字符串或字节数组）
 */
public class OrderFeedback implements Serializable {

	private static final long serialVersionUID = 1L;
	private String oid;
	private String type;
	private String message;
	/**
	 * Phone kept as text so leading zeros and a plus sign survive.
	 */
	private String phonenum;
	/**
	 * Declared as List<?>, so it accepts a list of any element type and readers must check or cast
	 * each element themselves.
	 */
	private List<?> list;//反馈图片

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public List<?> getList() {
		return list;
	}

	public void setList(List<?> list) {
		this.list = list;
	}
}
