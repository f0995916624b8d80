/*
 * Describes one member of a family card: CRM member id, name, avatar, relation, phone, card
 * number, and whether this member holds the main card.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * A member of a family card.
 */
public class FamiliesInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String crmMemId;
	private String name;
	private String avatar;
	private String relation;
	private String phone;
	private String crmCardNo;
	/**
	 * Compared as the string "1"; a null or any other value means a secondary member. Use
	 * "1".equals(isAdmin) so a null value does not throw.
	 */
	private String isAdmin;// "1" 主卡

	public String getCrmMemId() {
		return crmMemId;
	}

	public void setCrmMemId(String crmMemId) {
		this.crmMemId = crmMemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCrmCardNo() {
		return crmCardNo;
	}

	public void setCrmCardNo(String crmCardNo) {
		this.crmCardNo = crmCardNo;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
}
