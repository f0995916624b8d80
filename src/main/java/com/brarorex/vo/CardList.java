/*
 * Wraps the coupon list; card_list stays null until set, so check it before iterating.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Quick-buy coupons of the user.
 */
public class CardList extends BaseEntity {

	private List<Card> card_list;

	public List<Card> getCard_list() {
		return card_list;
	}

	public void setCard_list(List<Card> card_list) {
		this.card_list = card_list;
	}
}
