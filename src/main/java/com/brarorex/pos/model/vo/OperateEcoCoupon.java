/*
 * Holds one coupon's data as a plain serializable bean. It has fifteen private fields, each
 * reached only through a getter and setter pair, with no validation or conversion between them.
 * Amounts and identifiers are kept as String, so any arithmetic or formatting is left to the
 * caller.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;

public class OperateEcoCoupon implements Serializable{

	
	private String qzhong; //庄家编号
	private String qname;  //庄家名称
	private String qkyje;  //最大可用额
	private String qye;	    //余额
	private String bak1;	   //保留字段1
	private String bak2;	//保留字段2
	private String billno;
	private String yongje;
	private int type;
	/**
	 * The field is capitalised and held as a String, unlike the int rownum in PaperCoupon.
	 * getRownum and setRownum still expose it under the bean property name rownum.
	 */
	private String Rownum;
	private String id;
	private int isused;
	/**
	 * Being an int, it starts at 0, so a freshly built instance reads as not chosen until
	 * setIschoice(1) is called.
	 */
	private int ischoice;	// 1--已选择 0--未选择
	private String operation;
	private String manje;
	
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
	public String getQye() {
		return qye;
	}
	public void setQye(String qye) {
		this.qye = qye;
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
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getRownum() {
		return Rownum;
	}
	/**
	 * No this. prefix is needed here because the parameter rownum differs in case from the field
	 * Rownum, so the assignment reaches the field.
	 */
	public void setRownum(String rownum) {
		Rownum = rownum;
	}
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
}
