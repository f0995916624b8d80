/*
 * Holds an invoice header, either personal (name and mobile phone) or company (company name and
 * taxpayer id), chosen by itype. It also carries a title, a description and the invoice content
 * text.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 发票抬头：itype 0 个人发票（iname + imobilephone），1 单位发票（icompany + itaxpayerid）
 */
public class Invoice implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String desc;
	private String ititle;
	/**
	 * As an int this starts at 0, so an Invoice whose type is never set reads as a personal
	 * invoice.
	 */
	private int itype;//0 个人发票， 1单位发票
	/**
	 * Used with iname for personal invoices; the setters do not clear the company fields when
	 * itype changes.
	 */
	private String imobilephone;
	private String iname;
	private String icompany;
	/**
	 * A company-invoice field; no format check is done on it here.
	 */
	private String itaxpayerid;//纳税人识别号
	private String icontext;//发票内容

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getItitle() {
		return ititle;
	}

	public void setItitle(String ititle) {
		this.ititle = ititle;
	}

	public int getItype() {
		return itype;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public String getImobilephone() {
		return imobilephone;
	}

	public void setImobilephone(String imobilephone) {
		this.imobilephone = imobilephone;
	}

	public String getIname() {
		return iname;
	}

	public void setIname(String iname) {
		this.iname = iname;
	}

	public String getIcompany() {
		return icompany;
	}

	public void setIcompany(String icompany) {
		this.icompany = icompany;
	}

	public String getItaxpayerid() {
		return itaxpayerid;
	}

	public void setItaxpayerid(String itaxpayerid) {
		this.itaxpayerid = itaxpayerid;
	}

	public String getIcontext() {
		return icontext;
	}

	public void setIcontext(String icontext) {
		this.icontext = icontext;
	}
}
