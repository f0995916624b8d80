/*
 * Holds the full detail of one order as parsed by OrderInfoParser. Amounts and times are Strings,
 * and the paid, confirmed, prized and invoiced states are booleans. Payment modes appear both as
 * raw text and as a list, beside the applied coupons and the order's line items. OrderItem exposes
 * only getters, so its values can be read but not set through methods.
 */
package com.brarorex.selfpay.model;

import java.util.ArrayList;

public class OrderInfo extends BaseResult {

	private static final long serialVersionUID = 1L;
	private String bxjf;
	/**
	 * A primitive boolean defaults to false, so a response without this key reads as not
	 * confirmed.
	 */
	private boolean confirmed;
	private String confirmedPerson;
	private String confirmedTime;
	private String createTime;
	private String orderAmount;
	private String orderId;
	/**
	 * Also false by default when the key is absent.
	 */
	private boolean paid;
	/**
	 * Raw text kept beside payModeList; the two are set separately and nothing here keeps them in
	 * step.
	 */
	private String payModes;
	private ArrayList<PayMode> payModeList;
	private String storeId;
	private String storeName;
	private String ticketNo;
	private String xfjf;
	private String discTotalPrice;
	private String newjf;
	/**
	 * Null rather than empty when the response has no item list.
	 */
	private ArrayList<OrderItem> orderItems;
    private ArrayList<Coupon> orderCoupons;
    private boolean prized;
    private boolean invoiced;


	public String getBxjf() {
		return bxjf;
	}

	public void setBxjf(String bxjf) {
		this.bxjf = bxjf;
	}

	public boolean getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	public String getConfirmedPerson() {
		return confirmedPerson;
	}

	public void setConfirmedPerson(String confirmedPerson) {
		this.confirmedPerson = confirmedPerson;
	}

	public String getConfirmedTime() {
		return confirmedTime;
	}

	public void setConfirmedTime(String confirmedTime) {
		this.confirmedTime = confirmedTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public boolean getPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getPayModes() {
		return payModes;
	}

	public void setPayModes(String payModes) {
		this.payModes = payModes;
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

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public String getXfjf() {
		return xfjf;
	}

	public void setXfjf(String xfjf) {
		this.xfjf = xfjf;
	}

	public ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(ArrayList<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public String getNewjf() {
		return newjf;
	}

	public void setNewjf(String newjf) {
		this.newjf = newjf;
	}

	public ArrayList<PayMode> getPayModeList() {
		return payModeList;
	}

	public void setPayModeList(ArrayList<PayMode> payModeList) {
		this.payModeList = payModeList;
	}

	public String getDiscTotalPrice() {
		return discTotalPrice;
	}

	public void setDiscTotalPrice(String discTotalPrice) {
		this.discTotalPrice = discTotalPrice;
	}

    public ArrayList<Coupon> getOrderCoupons() {
        return orderCoupons;
    }

    public void setOrderCoupons(ArrayList<Coupon> orderCoupons) {
        this.orderCoupons = orderCoupons;
    }

    public boolean isPrized() {
        return prized;
    }

    public void setPrized(boolean prized) {
        this.prized = prized;
    }

    public boolean isInvoiced() {
        return invoiced;
    }

    public void setInvoiced(boolean invoiced) {
        this.invoiced = invoiced;
    }

	/**
	 * As a non-static inner class, each instance needs an enclosing OrderInfo. With private fields
	 * and no setters, its fields can be written only from inside OrderInfo or by reflection.
	 */
	public class OrderItem{
		private String amount;
		private String itemCode;
		private String productName;
		private String productSn;
		private String sl;
		private String unitAmount;
		public String getAmount() {
			return amount;
		}
		public String getProductName() {
			return productName;
		}
		public String getProductSn() {
			return productSn;
		}
		public String getSl() {
			return sl;
		}
		public String getItemCode() {
			return itemCode;
		}
		public String getUnitAmount() {
			return unitAmount;
		}
	}

}
