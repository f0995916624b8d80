/*
 * Records one line of the local cart by SKU id, with an amount and two separate type strings.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 本地购物车中的一件商品
 */
public class BuyProduct implements Serializable {

	private static final long serialVersionUID = 1L;
	private String skuId;
	/**
	 * A String, so parse it before any arithmetic; a null or non-numeric value fails to parse.
	 */
	private String amount;
	private String productType;
	private String type;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
