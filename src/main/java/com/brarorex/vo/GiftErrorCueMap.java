/*
 * Names one gift that is no longer valid, by its present id and product name, so it can be pointed
 * out to the user.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 已失效的赠品
 */
public class GiftErrorCueMap implements Serializable {

	private static final long serialVersionUID = 1L;
	private String presentId;
	private String productName;

	public String getPresentId() {
		return presentId;
	}

	public void setPresentId(String presentId) {
		this.presentId = presentId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
