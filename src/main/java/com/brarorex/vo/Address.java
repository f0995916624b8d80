/*
 * Serves two roles. It is a delivery address with consignee, phone, detail and region names. It is
 * also a node of the region tree, where only id, parentId and name are filled. Every field is a
 * String, so ids and flags are compared as text.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 收货地址；AddressDao 的地区表也用它（id, parentId, name）
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * In the region-tree role, holds the id of the enclosing region.
	 */
	private String parentId;
	private String name;
	private String mobilephone;
	private String detail;
	private String consignee_id;
	/**
	 * Compared as the string "1", not an int, so a null or any other value does not mark the
	 * address as in range.
	 */
	private String isarea;//1 在配送范围内
	/**
	 * Province, city, area and town are the address's region names, from largest to smallest.
	 */
	private String province;
	private String city;
	private String area;
	private String town;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getConsignee_id() {
		return consignee_id;
	}

	public void setConsignee_id(String consignee_id) {
		this.consignee_id = consignee_id;
	}

	public String getIsarea() {
		return isarea;
	}

	public void setIsarea(String isarea) {
		this.isarea = isarea;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}
}
