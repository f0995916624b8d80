package com.brarorex.selfpay.model.vo;

import java.util.ArrayList;

/**
 * Wraps the list of orders returned by the order-list request.
 */
public class SelfOrderList extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	/**
	 * May be null when the response omits it. Check for null before iterating.
	 */
	private ArrayList<SelfOrderItem> orders;

	public ArrayList<SelfOrderItem> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<SelfOrderItem> orders) {
		this.orders = orders;
	}
	
}
