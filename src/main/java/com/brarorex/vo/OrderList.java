/*
 * Carries the order list reply: three lists of Orders and an int total, on top of BaseEntity. All
 * three lists share the Orders type, so the list a row came from, not its type, marks what kind of
 * row it is.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * 订单列表：nopaylist 未付款父订单，orders_list 商品订单，dataList 线下小票
 */
public class OrderList extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private List<Orders> orders_list;
	private List<Orders> nopaylist;
	private List<Orders> dataList;
	private int total_count;

	public List<Orders> getOrders_list() {
		return orders_list;
	}

	public void setOrders_list(List<Orders> orders_list) {
		this.orders_list = orders_list;
	}

	public List<Orders> getNopaylist() {
		return nopaylist;
	}

	public void setNopaylist(List<Orders> nopaylist) {
		this.nopaylist = nopaylist;
	}

	public List<Orders> getDataList() {
		return dataList;
	}

	public void setDataList(List<Orders> dataList) {
		this.dataList = dataList;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
}
