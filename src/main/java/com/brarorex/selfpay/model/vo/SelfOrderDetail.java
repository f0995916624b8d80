/*
 * Models the full detail of one self-checkout order from the server: status flags, totals and
 * points as strings, store and receipt info, and lists of pay modes, coupons and goods lines.
 * SelfOrderDetailParse fills it through fastjson, and the nested OrderGoods type holds each goods
 * line. Every list field stays null unless the response supplies it.
 */
package com.brarorex.selfpay.model.vo;

import com.brarorex.selfpay.model.PayMode;
import com.brarorex.vo.BaseEntity;

import java.util.ArrayList;

/**
 * 订单详情
 * 
 */
public class SelfOrderDetail extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/** 本次获得积分 */
	private String bxjf;
	/** 校验 */
	private boolean confirmed;
	/** 校验人 */
	private String confirmedPerson;
	/** 校验时间 */
	private String confirmedTime;
	/** 创建时间 */
	private String createTime;
	/** 实付总额 */
	private String discTotalPrice;
	/** 是否开发票 */
	private boolean invoiced;
	/** 总计积分 */
	private String newjf;
	/** 订单总额 */
	private String orderAmount;
	/** 订单id */
	private String orderId;
	/** 已付款 */
	private boolean paid;
	private String payModes;
	/** 使用过的支付方式 */
	private ArrayList<PayMode> payModeList;
	/** 订单用过的券 */
	private ArrayList<OrderCoupon> orderCoupons;
	/** 商店id */
	private String storeId;
	/** 商店名称 */
	private String storeName;
	/** 电子小票 */
	private String ticketNo;
	/** 消费积分 */
	private String xfjf;
	/** 商品 */
	private ArrayList<OrderGoods> orderItems;

	private boolean prized;
	
	/**
	 * prized has no documenting comment. Like every boolean here, it is false when the response
	 * lacks it.
	 */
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

	public String getBxjf() {
		return bxjf;
	}

	public void setBxjf(String bxjf) {
		this.bxjf = bxjf;
	}

	/**
	 * Uses a get prefix for a boolean, unlike isInvoiced and isPrized. Under JavaBeans rules both
	 * forms name the same property.
	 */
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

	/**
	 * createTime and confirmedTime are kept as raw strings; this class does no date parsing or
	 * format check.
	 */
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

	/**
	 * Payment status flag. It reads false both when the order is unpaid and when the response
	 * omits the field.
	 */
	public boolean getPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/**
	 * payModes is a single string, separate from payModeList, and nothing here keeps the two in
	 * step.
	 */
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

	/**
	 * Goods lines of the order as OrderGoods. Because OrderGoods is a non-static inner class, each
	 * instance must be created through an enclosing SelfOrderDetail.
	 */
	public ArrayList<OrderGoods> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(ArrayList<OrderGoods> orderItems) {
		this.orderItems = orderItems;
	}

	public String getNewjf() {
		return newjf;
	}

	public void setNewjf(String newjf) {
		this.newjf = newjf;
	}

	/**
	 * Pay modes used for the order; null if the response leaves them out.
	 */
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

	public ArrayList<OrderCoupon> getOrderCoupons() {
		return orderCoupons;
	}

	public void setOrderCoupons(ArrayList<OrderCoupon> orderCoupons) {
		this.orderCoupons = orderCoupons;
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to its enclosing SelfOrderDetail,
	 * and Java serialization of a line also writes that outer object. It records one purchased
	 * line, with its amounts and quantity as strings.
	 */
	public class OrderGoods implements java.io.Serializable {
		/** 金额 */
		private String amount;
		/** 订单 id*/
		private String orderId;
		/** 商品id */
		private String productId;
		/** 名称 */
		private String productName;
		/** 条码 */
		private String productSn;
		/** 排序 */
		private String rowNo;
		/** 数量 */
		private String sl;
		/** 单价 */
		private String unitAmount;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductSn() {
			return productSn;
		}

		public void setProductSn(String productSn) {
			this.productSn = productSn;
		}

		public String getRowNo() {
			return rowNo;
		}

		public void setRowNo(String rowNo) {
			this.rowNo = rowNo;
		}

		public String getSl() {
			return sl;
		}

		public void setSl(String sl) {
			this.sl = sl;
		}

		/**
		 * unitAmount is the price per unit and amount is the line total. Neither is derived here
		 * from the other or from sl.
		 */
		public String getUnitAmount() {
			return unitAmount;
		}

		public void setUnitAmount(String unitAmount) {
			this.unitAmount = unitAmount;
		}
	}

}
