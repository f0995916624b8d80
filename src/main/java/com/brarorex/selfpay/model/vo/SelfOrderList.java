/*
 * Wraps the order-history response as a list of OrderSummary entries filled by SelfOrderListParse.
 * orders stays null when the response lacks that field.
 */
package com.brarorex.selfpay.model.vo;

import com.brarorex.selfpay.data.model.OrderSummary;
import com.brarorex.vo.BaseEntity;

import java.util.ArrayList;

public class SelfOrderList extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<OrderSummary> orders;

	public ArrayList<OrderSummary> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<OrderSummary> orders) {
		this.orders = orders;
	}
	
}
