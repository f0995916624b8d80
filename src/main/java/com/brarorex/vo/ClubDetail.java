/*
 * Holds one entry of a points history for a shop as six plain strings, with toString listing them
 * for logs.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class ClubDetail extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * All six fields are text, including the amounts, so any sum or comparison needs parsing
	 * first; unset fields stay null.
	 */
	private String createTime;	//变化时间
    private String amountCurrent;	//当前积分
    private String operType;	//操作说明 收入或支出  收入 用 1 支出 用2 表示
    private String shopId;	//商户id
    private String shopName;	//商户名称
    private String amount;	//支出额或收入额
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getAmountCurrent() {
		return amountCurrent;
	}
	public void setAmountCurrent(String amountCurrent) {
		this.amountCurrent = amountCurrent;
	}
	public String getOperType() {
		return operType;
	}
	public void setOperType(String operType) {
		this.operType = operType;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * Prints only this class's fields and does not call super.toString(), so nothing from
	 * BaseEntity appears; null fields print as null.
	 */
	@Override
	public String toString() {
		return "ClubDetail [createTime=" + createTime + ", amountCurrent="
				+ amountCurrent + ", operType=" + operType + ", shopId="
				+ shopId + ", shopName=" + shopName + ", amount=" + amount
				+ "]";
	}
	
}
