/*
 * Carries one coupon record as a serializable bean with the same fifteen field names as
 * OperateEcoCoupon, except that rownum is an int rather than a String. The accessors only copy
 * values in and out, with no checks or conversion.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;

public class PaperCoupon implements Serializable{
	private String qzhong; //庄家编号
	private String qname;  //庄家名称
	private String qkyje;  //最大可用额
	private String bak1;	   //保留字段1
	private String bak2;	//保留字段2
	/**
	 * As an int it defaults to 0, and nothing here restricts the values it may take.
	 */
	private int isused;		//电子券使用状态
	/**
	 * Starts at 0, which the marker above calls not chosen, until a caller sets 1. The zqxzgs
	 * count in PaperCouponInfo is not updated from this flag.
	 */
	private int ischoice;	// 1--已选择 0--未选择
	private String qye;	    //余额
	private int type;		//电子券类别
	/**
	 * Being a primitive int, it cannot be null, so an unset record reports 0 rather than a missing
	 * number. Moving a value between this field and the String Rownum in OperateEcoCoupon takes an
	 * explicit conversion such as Integer.parseInt, which throws NumberFormatException on
	 * non-numeric text.
	 */
	private int rownum;	// 电子券编号
	private String billno;
	private String id;
	private String manje;
	private String yongje;
	private String operation;
	
	public String getQzhong() {
		return qzhong;
	}
	public void setQzhong(String qzhong) {
		this.qzhong = qzhong;
	}
	public String getQname() {
		return qname;
	}
	public void setQname(String qname) {
		this.qname = qname;
	}
	public String getQkyje() {
		return qkyje;
	}
	public void setQkyje(String qkyje) {
		this.qkyje = qkyje;
	}
	public String getBak1() {
		return bak1;
	}
	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}
	public String getBak2() {
		return bak2;
	}
	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}
	public int getIsused() {
		return isused;
	}
	public void setIsused(int isused) {
		this.isused = isused;
	}
	public int getIschoice() {
		return ischoice;
	}
	public void setIschoice(int ischoice) {
		this.ischoice = ischoice;
	}
	public String getQye() {
		return qye;
	}
	public void setQye(String qye) {
		this.qye = qye;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getRownum() {
		return rownum;
	}
	public void setRownum(int rownum) {
		this.rownum = rownum;
	}
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getManje() {
		return manje;
	}
	public void setManje(String manje) {
		this.manje = manje;
	}
	public String getYongje() {
		return yongje;
	}
	public void setYongje(String yongje) {
		this.yongje = yongje;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
}
