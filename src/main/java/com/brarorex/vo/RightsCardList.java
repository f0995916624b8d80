package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Rights cards of the user: count and the cards.
 */
public class RightsCardList implements Serializable {

	/**
	 * count comes from the answer and need not equal list.size(). list has no default and stays
	 * null if absent.
	 */
	private int count;
	private List<RightCard> list;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<RightCard> getList() {
		return list;
	}

	public void setList(List<RightCard> list) {
		this.list = list;
	}
}
