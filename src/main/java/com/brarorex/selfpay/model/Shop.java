package com.brarorex.selfpay.model;

import java.io.Serializable;

/**
 * A store of the self-checkout cashier, passed between the screens as the "shop" extra.
 */
public class Shop implements Serializable {

	/**
	 * Passed as a Serializable extra; changing fields or this value breaks shop extras restored
	 * from saved state.
	 */
	private static final long serialVersionUID = 1L;
	private String storeId;
	private String storeName;
	private String addr;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

}
