/*
 * Holds a recommended product's name, picture reference and price, all as text. The price stays
 * unparsed, so callers convert it before any comparison or sum.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 推荐商品（看了又看、买了又买）
 */
public class Produce implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String pic;
	private String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
