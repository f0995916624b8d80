/*
 * Holds one pickup point: ids, state and availability, province and region, address, name, phone,
 * picture, and the product ids that conflict with it. All are public fields with matching
 * accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class Deliverybyself implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * All fields are public, so code may change them without the setters; state and available are
	 * strings and must be compared with equals.
	 */
	public String id;	//提货点	
	public String state;	//便利站状态
	public String available;	//是否有效
	public String provinceId;	//省编码
	public String byselfAddress;	//自提地址
	public String byselfdepartmentName;	//提货点名称
	public String byselfTel;	//提货点电话
	public String imgUrl;   //提货点照片
	public String byselfcolumnid;   //提货点照片ID
	public String deliveryDepartmentId;
	public String regionId;
    /** 冲突商品 */
    public String[] conflictProductIds;
    
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAvailable() {
		return available;
	}
	public void setAvailable(String available) {
		this.available = available;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getByselfAddress() {
		return byselfAddress;
	}
	public void setByselfAddress(String byselfAddress) {
		this.byselfAddress = byselfAddress;
	}
	public String getByselfdepartmentName() {
		return byselfdepartmentName;
	}
	public void setByselfdepartmentName(String byselfdepartmentName) {
		this.byselfdepartmentName = byselfdepartmentName;
	}
	public String getByselfTel() {
		return byselfTel;
	}
	public void setByselfTel(String byselfTel) {
		this.byselfTel = byselfTel;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getByselfcolumnid() {
		return byselfcolumnid;
	}
	public void setByselfcolumnid(String byselfcolumnid) {
		this.byselfcolumnid = byselfcolumnid;
	}
	public String getDeliveryDepartmentId() {
		return deliveryDepartmentId;
	}
	public void setDeliveryDepartmentId(String deliveryDepartmentId) {
		this.deliveryDepartmentId = deliveryDepartmentId;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object. It is
	 * null until set, and callers that check length must treat an empty array and null
	 * differently.
	 */
	public String[] getConflictProductIds() {
		return conflictProductIds;
	}
	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show
	 * through here.
	 */
	public void setConflictProductIds(String[] conflictProductIds) {
		this.conflictProductIds = conflictProductIds;
	}
	
}
