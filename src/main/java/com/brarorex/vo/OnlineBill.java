/*
 * Stores one receipt row as six text fields: number, store, kind, amount paid, date and points
 * earned.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 一张电子小票
 */
public class OnlineBill implements Serializable {

	private static final long serialVersionUID = 1L;
	private String shBillNo;//小票号
	private String shMktName;//门店
	private String shDjLb;//单据类别
	/**
	 * Amount is text, so it must be parsed before arithmetic; parsing "12.50" as BigDecimal keeps
	 * the cents exact.
	 */
	private String shFactPay;//实付金额
	/**
	 * Date kept as text in whatever form the sender used; no parsing happens here.
	 */
	private String shDate;
	private String shBcJf;//本次积分

	public String getShBillNo() {
		return shBillNo;
	}

	public void setShBillNo(String shBillNo) {
		this.shBillNo = shBillNo;
	}

	public String getShMktName() {
		return shMktName;
	}

	public void setShMktName(String shMktName) {
		this.shMktName = shMktName;
	}

	public String getShDjLb() {
		return shDjLb;
	}

	public void setShDjLb(String shDjLb) {
		this.shDjLb = shDjLb;
	}

	public String getShFactPay() {
		return shFactPay;
	}

	public void setShFactPay(String shFactPay) {
		this.shFactPay = shFactPay;
	}

	public String getShDate() {
		return shDate;
	}

	public void setShDate(String shDate) {
		this.shDate = shDate;
	}

	public String getShBcJf() {
		return shBcJf;
	}

	public void setShBcJf(String shBcJf) {
		this.shBcJf = shBcJf;
	}
}
