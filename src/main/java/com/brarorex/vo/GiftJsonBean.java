/*
 * Carries the gifts picked for one cart and one promotion rule. Each gift is an Item with a
 * present id and an amount, and the class is Serializable so an instance can be written to a
 * stream.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * addPresent 提交的赠品选择
 */
public class GiftJsonBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cartId;
	private String ruleId;
	/**
	 * One Item per chosen gift; stays null until setList is called, so callers must check before
	 * iterating.
	 */
	private List<Item> list;

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public List<Item> getList() {
		return list;
	}

	public void setList(List<Item> list) {
		this.list = list;
	}
}
