/*
 * Carries a shop's flash-sale sessions together with the exchange address.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家的秒杀场次和兑换地址
 */
public class ShopSeckillList extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to an empty list, so callers can iterate without a null check unless setItemList
	 * was given null.
	 */
	private List<SeckillList> itemList = new ArrayList<SeckillList>();
	private String address;

	public List<SeckillList> getItemList() {
		return itemList;
	}

	public void setItemList(List<SeckillList> itemList) {
		this.itemList = itemList;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
