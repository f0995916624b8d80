/*
 * Describes one flash-sale product: id, name, image, original price, flash price and remaining
 * count, all kept as the strings received.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 秒杀商品：price1原价，price2秒杀价，amount剩余件数
 */
public class SecKillGoods implements Serializable {

	private static final long serialVersionUID = 1L;
	private String productId;
	private String productName;
	private String img;
	/**
	 * Prices and amount are strings, so any arithmetic or comparison between them needs parsing
	 * first, and the caller must handle null or non-numeric text.
	 */
	private String price1;
	private String price2;
	private String amount;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1 = price1;
	}

	public String getPrice2() {
		return price2;
	}

	public void setPrice2(String price2) {
		this.price2 = price2;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
