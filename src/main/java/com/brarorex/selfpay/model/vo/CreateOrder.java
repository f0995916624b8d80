/*
 * Carries the server's answer to an order-creation request: the new order id, the totals as
 * strings, the pay modes offered and the coupons applied.
 */
package com.brarorex.selfpay.model.vo;

import com.brarorex.selfpay.model.PayMode;
import com.brarorex.vo.BaseEntity;

import java.util.ArrayList;

/**
 * 创建订单
 * 
 */
public class CreateOrder extends BaseEntity{

	private static final long serialVersionUID = 1L;
	/** 实付总额 */
	private String discTotalPrice;
	/** 订单id */
	private String orderid;
	/** 订单总额 */
	private String orderAmount;
	/** 支付方式列表 */
	private ArrayList<PayMode> payModeList;
	/** 订单使用的券 */
	private ArrayList<OrderCoupon> orderCoupons;
	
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
	/**
	 * Pay modes to offer for this order. The list is null when the response omits it, because
	 * nothing here initialises it.
	 */
	public ArrayList<PayMode> getPayModeList() {
		return payModeList;
	}
	public void setPayModeList(ArrayList<PayMode> payModeList) {
		this.payModeList = payModeList;
	}
	/**
	 * Coupons already applied, in OrderCoupon's pay-code shape; also null if the response leaves
	 * them out.
	 */
	public ArrayList<OrderCoupon> getOrderCoupons() {
		return orderCoupons;
	}
	public void setOrderCoupons(ArrayList<OrderCoupon> orderCoupons) {
		this.orderCoupons = orderCoupons;
	}

}
