/*
 * Holds one summary row of an order listing as ten String fields with getter and setter pairs and
 * no logic. PosOrderList keeps these rows in its rordlist. Every field is text, so none has a
 * numeric default, and each reads null until set.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;

public class PosOrderItem implements Serializable{  
	private String mohbillno;
	private String mohstatus;
	private String mohstatusname;
	private String mohfsdate;
	private String mohcustno;
	/**
	 * The amount is kept as text, so converting it to a number throws on non-numeric content.
	 */
	private String mohoughtpay;
	private String mohxfjf;
	private String mohbxjf;
	private String mohljjf;
	/**
	 * This is a String, so if rows are ordered by comparing it as held, text order applies and
	 * "10" sorts before "9".
	 */
	private String rn;

	public String getMohbillno() {
		return mohbillno;
	}
	public void setMohbillno(String mohbillno) {
		this.mohbillno = mohbillno;
	}
	public String getMohstatus() {
		return mohstatus;
	}
	public void setMohstatus(String mohstatus) {
		this.mohstatus = mohstatus;
	}
	public String getMohstatusname() {
		return mohstatusname;
	}
	public void setMohstatusname(String mohstatusname) {
		this.mohstatusname = mohstatusname;
	}
	public String getMohfsdate() {
		return mohfsdate;
	}
	public void setMohfsdate(String mohfsdate) {
		this.mohfsdate = mohfsdate;
	}
	public String getMohcustno() {
		return mohcustno;
	}
	public void setMohcustno(String mohcustno) {
		this.mohcustno = mohcustno;
	}
	public String getMohoughtpay() {
		return mohoughtpay;
	}
	public void setMohoughtpay(String mohoughtpay) {
		this.mohoughtpay = mohoughtpay;
	}
	public String getMohxfjf() {
		return mohxfjf;
	}
	public void setMohxfjf(String mohxfjf) {
		this.mohxfjf = mohxfjf;
	}
	public String getMohbxjf() {
		return mohbxjf;
	}
	public void setMohbxjf(String mohbxjf) {
		this.mohbxjf = mohbxjf;
	}
	public String getMohljjf() {
		return mohljjf;
	}
	public void setMohljjf(String mohljjf) {
		this.mohljjf = mohljjf;
	}
	public String getRn() {
		return rn;
	}
	public void setRn(String rn) {
		this.rn = rn;
	}
}
