/*
 * Pairs a rule title with an int limit count; an unset limit reads 0, so readers cannot tell it
 * from a limit of zero.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 限购规则
 */
public class ProductLimit implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ruleTitle;
	private int limitAmount;//限购件数

	public String getRuleTitle() {
		return ruleTitle;
	}

	public void setRuleTitle(String ruleTitle) {
		this.ruleTitle = ruleTitle;
	}

	public int getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(int limitAmount) {
		this.limitAmount = limitAmount;
	}
}
