/*
 * Holds one receipt line: goods name, quantity, price, discount and points, all as strings.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One line of a receipt.
 */
public class MemberRecordDetailItem implements Serializable {

	private String goodsName;// 商品名称
	/**
	 * Here amount is the quantity and acount holds the money, so the two names are easy to mix up.
	 */
	private String amount;// 数量
	private String acount;// 金额
	private String discount;// 优惠
	/**
	 * The points are text, so parse them before adding.
	 */
	private String jfAmount;// 积分

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAcount() {
		return acount;
	}

	public void setAcount(String acount) {
		this.acount = acount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getJfAmount() {
		return jfAmount;
	}

	public void setJfAmount(String jfAmount) {
		this.jfAmount = jfAmount;
	}
}
