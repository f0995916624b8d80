/*
 * Holds one settings row: a sequence number, type, parameter name, value, flag, and the operator
 * and dates of the last change. Every field is a String with a plain accessor, and the class
 * extends BaseEntity.
 */
package com.brarorex.vo;

public class QuerySetting extends BaseEntity {
	private String csSeqNo;// jz_cm_basesetting序号
	private String csType;// 类型
	private String csMemId;// 参数名查询
	/**
	 * The value is kept as text. Callers must parse it into whatever type the setting needs.
	 */
	private String csValue;// 参数值
	private String csFlag;// 标志
	private String csOperId;// 修改员号
	/**
	 * Both dates are plain Strings, so no parsing or format check happens here. Whatever text the
	 * source sends is kept as is.
	 */
	private String csFsDate;// 修改日期
	private String csGetDate;// 系统日期
	public String getCsSeqNo() {
		return csSeqNo;
	}
	public void setCsSeqNo(String csSeqNo) {
		this.csSeqNo = csSeqNo;
	}
	public String getCsType() {
		return csType;
	}
	public void setCsType(String csType) {
		this.csType = csType;
	}
	public String getCsMemId() {
		return csMemId;
	}
	public void setCsMemId(String csMemId) {
		this.csMemId = csMemId;
	}
	public String getCsValue() {
		return csValue;
	}
	public void setCsValue(String csValue) {
		this.csValue = csValue;
	}
	public String getCsFlag() {
		return csFlag;
	}
	public void setCsFlag(String csFlag) {
		this.csFlag = csFlag;
	}
	public String getCsOperId() {
		return csOperId;
	}
	public void setCsOperId(String csOperId) {
		this.csOperId = csOperId;
	}
	public String getCsFsDate() {
		return csFsDate;
	}
	public void setCsFsDate(String csFsDate) {
		this.csFsDate = csFsDate;
	}
	public String getCsGetDate() {
		return csGetDate;
	}
	public void setCsGetDate(String csGetDate) {
		this.csGetDate = csGetDate;
	}

	
	
}
