/*
 * Carries what a successful order submission returns, on top of BaseEntity: order and alias
 * numbers, price, pay way, an app-payment flag, expected arrival, success text, tracking number,
 * points, parent order number and promotion text. Apart from the int integral, every value is a
 * String, so numbers and flags arrive as text and are compared as strings; all fields have plain
 * getters and setters.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 提交订单成功 
 */
public class SubmitOrderSuccess extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public String orderId;//订单编号
	public String orderAliasId;// 别名订单号
	/**
	 * Kept as text, so any arithmetic on the order price must parse it first.
	 */
	public String price;//订单价格
	public String payway;//支付方式
	/*是否 使用支付 宝APP 支付	0:否，1:是 */
	public String UseAlipay;
	/**
	 * 预计达到时间
	 */
	public String expressTime;
	public String successInfo;
	public String transNumber;//物流单号
	/** 积分 */
	public int integral;
	/**
	 * 父订单号
	 */
	private String parentId;
	/**
	 * 营销信息
	 */
	private String promotionInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderAliasId() {
		return orderAliasId;
	}

	public void setOrderAliasId(String orderAliasId) {
		this.orderAliasId = orderAliasId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public String getUseAlipay() {
		return UseAlipay;
	}

	public void setUseAlipay(String useAlipay) {
		// No this prefix is needed: the parameter useAlipay differs in case from the field
		// UseAlipay, so the assignment reaches the field.
		UseAlipay = useAlipay;
	}

	public String getExpressTime() {
		return expressTime;
	}

	public void setExpressTime(String expressTime) {
		this.expressTime = expressTime;
	}

	public String getSuccessInfo() {
		return successInfo;
	}

	public void setSuccessInfo(String successInfo) {
		this.successInfo = successInfo;
	}

	public String getTransNumber() {
		return transNumber;
	}

	public void setTransNumber(String transNumber) {
		this.transNumber = transNumber;
	}

	public int getIntegral() {
		return integral;
	}

	/**
	 * Being an int, the points value reads 0 when never set, with no way to tell it apart from a
	 * real zero.
	 */
	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPromotionInfo() {
		return promotionInfo;
	}

	public void setPromotionInfo(String promotionInfo) {
		this.promotionInfo = promotionInfo;
	}

}
