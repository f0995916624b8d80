/*
 * Holds just the product id of one present in a promotion rule, as text that stays null until set.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 促销规则中的赠品
 */
public class Present implements Serializable {

	private static final long serialVersionUID = 1L;
	private String productId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
