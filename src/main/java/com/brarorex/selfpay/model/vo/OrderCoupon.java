/*
 * Describes one coupon or payment entry applied to an order: its pay code, channel, name, amount
 * and row order, all kept as strings from the server.
 */
package com.brarorex.selfpay.model.vo;

import java.io.Serializable;

public class OrderCoupon implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 支付方式 代码*/
	private String payCode;
	/** 支付渠道 */
	private String payFlag;
	/** 支付方式  名称*/
	private String payName;
	/** 付款金额 */
	private String payje;
	/** 排序 */
	private String rowNo;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	/**
	 * payje is the paid amount as text. No numeric format is checked, so callers must parse it
	 * themselves.
	 */
	public String getPayje() {
		return payje;
	}

	public void setPayje(String payje) {
		this.payje = payje;
	}

	public String getRowNo() {
		return rowNo;
	}

	public void setRowNo(String rowNo) {
		this.rowNo = rowNo;
	}
}
