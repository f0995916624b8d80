/*
 * One store activity entry pairing a store name with a bill name, both plain strings with getter
 * and setter, serializable under a fixed version id.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 门店活动
 */
public class ShopActivityItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String storeName;
	private String billName;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getBillName() {
		return billName;
	}

	public void setBillName(String billName) {
		this.billName = billName;
	}
}
