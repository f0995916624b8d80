/*
 * Names one cart item that cannot be sold, by id and product name, along with a stock state.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 结算前校验出的不可售商品：stockState 1 无货 2 下架
 */
public class ValidCar implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String productName;
	/**
	 * Defaults to 0 when unset, which is neither of the two documented states.
	 */
	private int stockState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getStockState() {
		return stockState;
	}

	public void setStockState(int stockState) {
		this.stockState = stockState;
	}
}
