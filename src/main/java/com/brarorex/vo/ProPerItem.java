/*
 * Wraps a single text value for one summary line, such as a weight or a fee; parsing is left to
 * readers.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 一个统计项（重量、优惠、运费等）
 */
public class ProPerItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
