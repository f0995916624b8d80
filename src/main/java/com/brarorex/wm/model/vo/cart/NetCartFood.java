/*
 * Serves as a serializable quantity record. ShopCartDao.batchReplaceFood uses skuAreaId to find
 * the cart row by id and uses num as its new count, while beyond is only stored and returned.
 */
package com.brarorex.wm.model.vo.cart;

import java.io.Serializable;

public class NetCartFood implements Serializable{

	private static final long serialVersionUID = 1L;

	private String skuAreaId;

	private int num;

	private int beyond;

	public String getSkuAreaId() {
		return skuAreaId;
	}

	public void setSkuAreaId(String skuAreaId) {
		this.skuAreaId = skuAreaId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getBeyond() {
		return beyond;
	}

	public void setBeyond(int beyond) {
		this.beyond = beyond;
	}

}
