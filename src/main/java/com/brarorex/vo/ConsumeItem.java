/*
 * Describes one transaction in the member card history: number, time, store, amount, points and
 * type, all held as Strings.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One purchase of the member card.
 */
public class ConsumeItem implements Serializable {

	private String transactionNo;// 单号
	private String createTime;// 创建时间
	private String shopName;// 门店
	/**
	 * Spelled acount here and in its getter and setter; renaming the getter changes the bean
	 * property name acount.
	 */
	private String acount;// 金额
	private String jfAmount;// 积分
	/**
	 * Plain text, so compare it as a string rather than a number.
	 */
	private String operType;// 交易类型

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAcount() {
		return acount;
	}

	public void setAcount(String acount) {
		this.acount = acount;
	}

	public String getJfAmount() {
		return jfAmount;
	}

	public void setJfAmount(String jfAmount) {
		this.jfAmount = jfAmount;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}
}
