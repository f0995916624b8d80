/*
 * Holds one category discount rule as a single description string, which is null until set.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 品类优惠规则
 */
public class CategoryRuleView implements Serializable {

	private static final long serialVersionUID = 1L;
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
