/*
 * One dish line inside an order, which the order detail dish adapter shows as the name, "x" plus
 * the count, and "￥" plus the price.
 */
package com.brarorex.wm.model.vo.order;

import java.io.Serializable;

/**
 * <p>Title: WM</p>
 * <p>Description: 订单中的一个菜品</p>
 */
public class OrderFood implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sku_name; // 商品名称
	/**
	 * The price is text shown unchanged after the currency sign, while count is an int, so a count
	 * of 3 displays as "x3" and an unset count displays as "x0".
	 */
	private String sku_money; // 商品价格
	private int count; // 购买数量
	private String group_id; // 商会id

	public String getSku_name() {
		return sku_name;
	}

	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}

	public String getSku_money() {
		return sku_money;
	}

	public void setSku_money(String sku_money) {
		this.sku_money = sku_money;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

}
