/*
 * Holds the values of one JSON reply as private String fields that fastjson fills through the
 * public setters and reads back through the getters. Every field is text, so flags such as otest
 * arrive as the strings "1" or "0" and must be compared as strings. Unknown keys are ignored, and
 * a missing key leaves its field null.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * Extends BaseEntity, so an AutoCR can be used wherever the shared BaseEntity type is expected.
 */
public class AutoCR extends BaseEntity implements Serializable {
	private String ojygs;
	private String oserver;
	private String omktname;
	private String owxpay;
	private String oret;
	private String omsg;
	private String oalpay;
	private String omktid;
	private String osyjid; // 设备号

	private String wxappid; // appId
	private String wxmch_id; // 商户号
	private String wxsign;// 签名
	private String otest;// 是否测试 1:是 0:否

	public String getOjygs() {
		return ojygs;
	}

	public void setOjygs(String ojygs) {
		this.ojygs = ojygs;
	}

	public String getOserver() {
		return oserver;
	}

	public void setOserver(String oserver) {
		this.oserver = oserver;
	}

	public String getOmktname() {
		return omktname;
	}

	public void setOmktname(String omktname) {
		this.omktname = omktname;
	}

	public String getOwxpay() {
		return owxpay;
	}

	public void setOwxpay(String owxpay) {
		this.owxpay = owxpay;
	}

	public String getOret() {
		return oret;
	}

	public void setOret(String oret) {
		this.oret = oret;
	}

	public String getOmsg() {
		return omsg;
	}

	public void setOmsg(String omsg) {
		this.omsg = omsg;
	}

	public String getOalpay() {
		return oalpay;
	}

	public void setOalpay(String oalpay) {
		this.oalpay = oalpay;
	}

	public String getOmktid() {
		return omktid;
	}

	public void setOmktid(String omktid) {
		this.omktid = omktid;
	}

	public String getOsyjid() {
		return osyjid;
	}

	public void setOsyjid(String osyjid) {
		this.osyjid = osyjid;
	}

	public String getWxappid() {
		return wxappid;
	}

	public void setWxappid(String wxappid) {
		this.wxappid = wxappid;
	}

	/**
	 * The accessor names keep the underscore, so the JSON key bound here is wxmch_id.
	 */
	public String getWxmch_id() {
		return wxmch_id;
	}

	public void setWxmch_id(String wxmch_id) {
		this.wxmch_id = wxmch_id;
	}

	public String getWxsign() {
		return wxsign;
	}

	public void setWxsign(String wxsign) {
		this.wxsign = wxsign;
	}

	public String getOtest() {
		return otest;
	}

	public void setOtest(String otest) {
		this.otest = otest;
	}
}
