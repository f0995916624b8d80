/*
 * Holds two independent MallShop lists, hot and today, each stored and returned as given, with no
 * copying or checks.
 */
package com.brarorex.mall.bean;

import java.util.List;

public class MallShopList {

	private List<MallShop> hot;
	private List<MallShop> today;

	public List<MallShop> getHot() {
		return hot;
	}

	public void setHot(List<MallShop> hot) {
		this.hot = hot;
	}

	public List<MallShop> getToday() {
		return today;
	}

	public void setToday(List<MallShop> today) {
		this.today = today;
	}

}
