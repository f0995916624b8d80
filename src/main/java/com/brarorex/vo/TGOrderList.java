/*
 * Group-buy and booking order list answer: the orders plus a total count.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 团购/预约订单列表（tuan/order/list），TGOrderListParser 用 fastjson 读入。
 */
public class TGOrderList extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TGOrder> orders;	//订单
	/**
	 * total_count arrives separately, so it need not equal orders.size(); orders starts null until
	 * set.
	 */
	private int total_count;	//订单总数

	public List<TGOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<TGOrder> orders) {
		this.orders = orders;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

}
