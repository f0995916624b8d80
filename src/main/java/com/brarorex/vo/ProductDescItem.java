/*
 * Holds one key and value pair, both as text; nothing here prevents duplicate keys across items.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 一个名称-值项
 */
public class ProductDescItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
