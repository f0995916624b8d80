/*
 * Serializable wrapper around one string, key, carried as PayResponse's data.
 */
package com.brarorex.fw.model.vo.order;

import java.io.Serializable;

/**
 * 支付串：交给支付宝 / 银联控件
 */
public class PayKey implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
