/*
 * Carries a parsed store-list response on top of BaseResult: a current Shop, a distance kept as
 * text and a list of stores. StoreListParser fills it with fastjson.
 */
package com.brarorex.selfpay.model;

import java.util.ArrayList;

public class StoreListResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	private Shop current;
	private String distance;
	private ArrayList<Shop> stores;

	public Shop getCurrent() {
		return current;
	}

	public void setCurrent(Shop current) {
		this.current = current;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public ArrayList<Shop> getStores() {
		return stores;
	}

	public void setStores(ArrayList<Shop> stores) {
		this.stores = stores;
	}

}
