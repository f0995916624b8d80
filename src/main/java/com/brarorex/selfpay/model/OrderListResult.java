/*
 * Wraps a parsed order-list response: BaseResult data plus the OrderSummary list, which stays null
 * when the key is absent.
 */
package com.brarorex.selfpay.model;

import com.brarorex.selfpay.data.model.OrderSummary;

import java.util.ArrayList;

public class OrderListResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	private ArrayList<OrderSummary> orders;

	public ArrayList<OrderSummary> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<OrderSummary> orders) {
		this.orders = orders;
	}

}
