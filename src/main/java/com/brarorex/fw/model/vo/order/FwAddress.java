/*
 * Serializable service address holding an id, a district id and name, a street address and a phone
 * number, all as strings. AddressEditAdapter shows city_name, address and phone on each row and
 * hands the whole object to its edit and delete callbacks.
 */
package com.brarorex.fw.model.vo.order;

import java.io.Serializable;

/**
 * 服务地址
 */
public class FwAddress implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String city_id; // 区县 id
	private String city_name; // 区县名称
	private String address;
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
