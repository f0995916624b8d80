/*
 * Answer carrying a result code, a message and the list of selectable shops, each a nested
 * id-and-name pair.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shops a member can choose as home shop (first login, registration): result 1 with shopList.
 */
public class Shoplist extends BaseEntity {

	private int result;
	private String msg;
	/**
	 * Declared as ArrayList rather than List, so it can go where a serializable ArrayList is
	 * required; it starts null until set.
	 */
	private ArrayList<Shop> shopList;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<Shop> getShopList() {
		return shopList;
	}

	public void setShopList(ArrayList<Shop> shopList) {
		this.shopList = shopList;
	}

	/**
	 * 门店
	 */
	public static class Shop implements Serializable {

		/**
		 * Static nested class with its own version id, so each Shop serializes on its own, while
		 * Shoplist declares no Serializable of its own.
		 */
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
