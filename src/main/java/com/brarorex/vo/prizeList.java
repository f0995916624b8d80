/*
 * Serializable BaseEntity subclass carrying a list of ShakeGoods; the list starts empty and the
 * setter replaces the reference.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class prizeList extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ShakeGoods> prizeList = new ArrayList<ShakeGoods>();

	public List<ShakeGoods> getPrizeList() {
		return prizeList;
	}

	public void setPrizeList(List<ShakeGoods> prizeList) {
		this.prizeList = prizeList;
	}

}
