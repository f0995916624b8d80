/*
 * Describes one electronic coupon as parsed from JSON. It holds identifiers, amounts and names as
 * Strings, plus two int flags that can be toggled after parsing. It does not extend BaseEntity;
 * EcoCouponInfo holds a list of these.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;

public class EcoCoupon implements Serializable {
	/*
	 * 编号
	 */
	private String billno;

	/*
	 * id序列
	 */
	private String id;

	/*
	 * 面额
	 */
	private String manje;

	/*
	 * 优惠卷剩余金额
	 */
	private String yongje;

	/*
	 * 状态
	 */
	private String operation;

	/*
	 * 号
	 */
	private String type;

	/*
	 * 备用
	 */
	private String Rownum;

	// 可用金额
	private String qkyje;

	// 品牌编号
	private String bak1;

	// 券种
	private String qzhong;

	// 券名称
	private String qname;

	// 是否对界面选中 0-未选中 1-选中
	private int ischoice;

	// 是否使用 0-未使用 1-使用
	private int isused;

	// 券余额
	private String qye;

	private String bak2;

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

	/**
	 * isused and ischoice are ints that default to 0, so a coupon whose JSON lacks these keys
	 * reads as unused and unselected.
	 */
	public int getIsused() {
		return isused;
	}

	public void setIsused(int isused) {
		this.isused = isused;
	}

	public String getQye() {
		return qye;
	}

	public void setQye(String qye) {
		this.qye = qye;
	}

	public int getIschoice() {
		return ischoice;
	}

	/**
	 * Any int is accepted; the 0/1 meaning in the field comments is not enforced here.
	 */
	public void setIschoice(int ischoice) {
		this.ischoice = ischoice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * manje, yongje, qkyje and qye are all text amounts, so convert them before comparing, because
	 * string order puts "10" before "9".
	 */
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Under JavaBean naming, these accessors expose the capitalized Rownum field as the property
	 * rownum.
	 */
	public String getRownum() {
		return Rownum;
	}

	public void setRownum(String rownum) {
		Rownum = rownum;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}
}
