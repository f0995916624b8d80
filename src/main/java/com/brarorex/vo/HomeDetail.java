/*
 * Describes a bound room in detail with the same owner, tenant, binding, room name and location
 * fields as HomeActivityRoom, plus housekeeper and keeperPhone. All twenty-one fields are Strings
 * behind plain getters and setters, so each is null until set and no value is checked.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes whenever fields change, and objects
 * serialized before such a change will not deserialize after it.
 */
public class HomeDetail implements Serializable{

	private String ownerCode;
	private String tenantCode;
	private String tenantID;
	private String tenantName;
	private String mobileNum;
	private String accountCode;

	/**
	 * Unlike HomeActivityRoom, binding status and type are Strings here: an unset value is null
	 * rather than 0, and Integer.parseInt throws NumberFormatException on null or non-numeric
	 * text.
	 */
	private String bindStatus;
	/**
	 * The codes noted for bindType in HomeActivityRoom are not enforced here; any text is
	 * accepted.
	 */
	private String bindType;
	private String bindUser;
	private String bindTime;

	private String roomDetailName;
	private String propertyUserId;
	private String deafultUser;



	/**
	 * These location fields match HomeRoom by name and type, so values can be copied field for
	 * field without conversion.
	 */
	private String pbuildingCode;
	private String code;
	private String pprojectCode;
	private String pfloorName;
	private String name;
	private String punitIndex;

	/**
	 * These two are the only fields that HomeActivityRoom lacks.
	 */
	private String housekeeper;
	private String keeperPhone;

	public String getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(String bindStatus) {
		this.bindStatus = bindStatus;
	}

	public String getBindTime() {
		return bindTime;
	}

	public void setBindTime(String bindTime) {
		this.bindTime = bindTime;
	}

	public String getBindType() {
		return bindType;
	}

	public void setBindType(String bindType) {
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

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getHousekeeper() {
		return housekeeper;
	}

	public void setHousekeeper(String housekeeper) {
		this.housekeeper = housekeeper;
	}

	public String getKeeperPhone() {
		return keeperPhone;
	}

	public void setKeeperPhone(String keeperPhone) {
		this.keeperPhone = keeperPhone;
	}


}
