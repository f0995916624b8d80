/*
 * Serializable title and price. The price is kept as a string, so callers format or parse it
 * themselves.
 */
package com.brarorex.mall.bean;

import java.io.Serializable;

/**
 * 商城推荐商品
 */
public class MallGoods implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String price;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
