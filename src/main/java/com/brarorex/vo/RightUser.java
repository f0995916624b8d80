/*
 * Carries the write-off staff user: an id plus the code and display name of the organisation it
 * belongs to, held as plain strings with one getter and setter each.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * Staff user of the rights write-off.
 */
public class RightUser implements Serializable {

	private String id;
	private String orgCode;// 机构编码
	private String orgCodeTxt;// 机构名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgCodeTxt() {
		return orgCodeTxt;
	}

	public void setOrgCodeTxt(String orgCodeTxt) {
		this.orgCodeTxt = orgCodeTxt;
	}
}
