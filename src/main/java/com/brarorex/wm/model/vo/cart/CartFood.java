/*
 * Serves as the value object for one cart table row, with each field mapping to the column of the
 * same name and count as the only int field. ShopCartDao fills it from cursors and writes it back
 * through its setValue method, so every field travels to and from the table together.
 */
package com.brarorex.wm.model.vo.cart;

import java.io.Serializable;

public class CartFood implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id; // 菜品ID
	private String sku_num; // 商品sku编号
	private String sku_currect_num; //商品区域id
	private String sku_name; //商品名称
	private String sku_money; //商品价格
	/**
	 * Must hold a decimal integer string, because ShopCartDao parses it with Long.valueOf before
	 * writing.
	 */
	private String date; //添加时间
	private String endTimeStr; // 截止时间
	/**
	 * Can drop below 1 through ShopCartDao.minusFood. Such rows are still stored, but
	 * getSingleList leaves them out.
	 */
	private int count; // 购买数量

	private String provider_id; //供应商id
	private String group_id; //商会id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSku_num() {
		return sku_num;
	}

	public void setSku_num(String sku_num) {
		this.sku_num = sku_num;
	}

	public String getSku_currect_num() {
		return sku_currect_num;
	}

	public void setSku_currect_num(String sku_currect_num) {
		this.sku_currect_num = sku_currect_num;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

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

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Static accessor that returns the serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public String getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
}
