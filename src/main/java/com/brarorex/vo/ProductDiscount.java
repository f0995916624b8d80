/*
 * Wraps only the discounted price of a single product, as text that readers parse before use.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 单品优惠
 */
public class ProductDiscount implements Serializable {

	private static final long serialVersionUID = 1L;
	private String discountPrice;

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
}
