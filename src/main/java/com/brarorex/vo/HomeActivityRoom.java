/*
 * Describes one room bound to a person: owner and tenant identity, binding details, a display name
 * and the room's location codes. All data sits in private fields reached through getters and
 * setters with no checks, so each field is null, or 0 for the two int fields, until set.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and objects serialized before such a change will not load after it.
 */
public class HomeActivityRoom implements Serializable{

	private String ownerCode;
	private String tenantCode;
	private String tenantID;
	private String tenantName;
	private String mobileNum;
	private String accountCode;

	/**
	 * bindStatus and bindType are ints here but Strings in HomeDetail, so copying between the two
	 * needs String.valueOf one way and Integer.parseInt the other, which throws on null or
	 * non-numeric text.
	 */
	private int bindStatus;
	/**
	 * A fresh object holds 0 here, which matches none of the codes listed beside this field.
	 */
	private int bindType;//1: 业主 2: 租户  3-业主准入 4-租户准入
	private String bindUser;
	private String bindTime;


	private String roomDetailName;
	private String propertyUserId;
	private String deafultUser;



	/**
	 * These six location fields share their names and String type with the matching fields in
	 * HomeRoom and HomeDetail.
	 */
	private String pbuildingCode;
	private String code;
	private String pprojectCode;
	private String pfloorName;
	private String name;
	private String punitIndex;

	public int getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}

	public String getBindTime() {
		return bindTime;
	}

	public void setBindTime(String bindTime) {
		this.bindTime = bindTime;
	}

	public int getBindType() {
		return bindType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

	public String getBindUser() {
		return bindUser;
	}

	public void setBindUser(String bindUser) {
		this.bindUser = bindUser;
	}


	public String getRoomDetailName() {
		return roomDetailName;
	}

	public void setRoomDetailName(String roomDetailName) {
		this.roomDetailName = roomDetailName;
	}

	public String getPropertyUserId() {
		return propertyUserId;
	}

	public void setPropertyUserId(String propertyUserId) {
		this.propertyUserId = propertyUserId;
	}

	public String getDeafultUser() {
		return deafultUser;
	}

	public void setDeafultUser(String deafultUser) {
		this.deafultUser = deafultUser;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getOwnerCode() {
		return ownerCode;
	}

	public void setOwnerCode(String ownerCode) {
		this.ownerCode = ownerCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getTenantID() {
		return tenantID;
	}

	public void setTenantID(String tenantID) {
		this.tenantID = tenantID;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getPfloorName() {
		return pfloorName;
	}

	public void setPfloorName(String pfloorName) {
		this.pfloorName = pfloorName;
	}

	public String getPprojectCode() {
		return pprojectCode;
	}

	public void setPprojectCode(String pprojectCode) {
		this.pprojectCode = pprojectCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPbuildingCode() {
		return pbuildingCode;
	}

	public void setPbuildingCode(String pbuildingCode) {
		this.pbuildingCode = pbuildingCode;
	}

	public String getPunitIndex() {
		return punitIndex;
	}

	public void setPunitIndex(String punitIndex) {
		this.punitIndex = punitIndex;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
