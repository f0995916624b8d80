/*
 * Describes one product line on the checkout page: picture, name, unit price, count, and the
 * seller it belongs to.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 结算页的一件商品
 */
public class CheckoutProduct implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pic;
	private String name;
	/**
	 * Price and number are Strings, so a line total needs both parsed; for example, "12.50" times
	 * "2" gives 25.00.
	 */
	private String price;
	private String number;
	/**
	 * Seller id and shop name tie the line to its seller.
	 */
	private String sellerid;
	private String shopname;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSellerid() {
		return sellerid;
	}

	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
}
