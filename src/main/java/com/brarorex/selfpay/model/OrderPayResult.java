/*
 * Carries an order response from the payment stage on top of BaseResult: the order id, the
 * original and discounted totals as Strings, the offered payment modes and the applied coupons.
 * OrderPayParser fills it with fastjson by property name.
 */
package com.brarorex.selfpay.model;

import java.util.ArrayList;

public class OrderPayResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	/**
	 * Spelled orderid here, unlike orderId in OrderInfo; the accessors follow this spelling.
	 */
	private String orderid;
	private String orderAmount; // 订单金额
	private String discTotalPrice;// 优惠后总金额
	private ArrayList<PayMode> payModeList; // 支付方式
	private ArrayList<Coupon> orderCoupons;

	public String getDiscTotalPrice() {
		return discTotalPrice;
	}

	public void setDiscTotalPrice(String discTotalPrice) {
		this.discTotalPrice = discTotalPrice;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public ArrayList<PayMode> getPayModeList() {
		return payModeList;
	}

	public void setPayModeList(ArrayList<PayMode> payModeList) {
		this.payModeList = payModeList;
	}

	public ArrayList<Coupon> getOrderCoupons() {
		return orderCoupons;
	}

	public void setOrderCoupons(ArrayList<Coupon> orderCoupons) {
		this.orderCoupons = orderCoupons;
	}

}
