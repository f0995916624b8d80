/*
 * Serializable value object for one row of the self-checkout order list, holding ids, store name,
 * amount, creation time and two flags; it has no logic, so whoever shows the row derives the
 * status from paid and confirmed.
 */
package com.brarorex.selfpay.data.model;

import java.io.Serializable;

/**
 * One row of the self-checkout order list. paid and confirmed (verified at the exit) decide the
 * status shown.
 */
public class OrderSummary implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderId;
	private String storeId;
	private String storeName;
	/**
	 * Amount and creation time are kept as text exactly as received, with no numeric or date
	 * parsing here.
	 */
	private String orderAmount;
	private String createTime;
	/**
	 * Both flags default to false when never set.
	 */
	private boolean paid;
	private boolean confirmed;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean getPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public boolean getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

}
