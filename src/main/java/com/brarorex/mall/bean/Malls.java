/*
 * Groups a list of Category entries under hotColumns with one Seller, a plain holder for seller
 * name, background URL and shop name.
 */
package com.brarorex.mall.bean;

import java.util.List;

public class Malls {

	private List<Category> hotColumns;
	private Seller seller;

	public List<Category> getHotColumns() {
		return hotColumns;
	}

	public void setHotColumns(List<Category> hotColumns) {
		this.hotColumns = hotColumns;
	}

	public Seller getSeller() {
		return seller;
	}

	public void setSeller(Seller seller) {
		this.seller = seller;
	}

	/**
	 * Seller is a non-static inner class, so each instance is tied to an enclosing Malls object
	 * and must be created through one.
	 */
	public class Seller {
		public String sellername;

		public String getSellername() {
			return sellername;
		}

		public void setSellername(String sellername) {
			this.sellername = sellername;
		}

		public String getBackgroundUrl() {
			return backgroundUrl;
		}

		public void setBackgroundUrl(String backgroundUrl) {
			this.backgroundUrl = backgroundUrl;
		}

		public String backgroundUrl;

		public String getShopname() {
			return shopname;
		}

		public void setShopname(String shopname) {
			this.shopname = shopname;
		}

		private String shopname;
	}

}
