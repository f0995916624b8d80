/*
 * Holds one product of a themed list with its prices, messages, stock and sale entries. Prices and
 * limits are text, while stock is an int that reads 0 when unset. saleInfo starts as an empty
 * ArrayList, so readers can loop over it without a null check unless setSaleInfo(null) is called.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题商品
 */
public class Product1 implements Serializable {

	private static final long serialVersionUID = 1L;
	private String product_id;
	private String name;
	private String pic;
	private String pic270;
	private String price;
	/**
	 * Kept apart from price; both are text, and either may be null while the other is set.
	 */
	private String seckillPrice;
	private String promptMessage;
	private String membership;
	private String zeroLimit;
	/**
	 * Public unlike every other field, so code can read or write stock directly and bypass the
	 * setter; both paths touch the same int.
	 */
	public int stock;
	private List<SaleItem> saleInfo = new ArrayList<SaleItem>();

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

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

	public String getPic270() {
		return pic270;
	}

	public void setPic270(String pic270) {
		this.pic270 = pic270;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSeckillPrice() {
		return seckillPrice;
	}

	public void setSeckillPrice(String seckillPrice) {
		this.seckillPrice = seckillPrice;
	}

	public String getPromptMessage() {
		return promptMessage;
	}

	public void setPromptMessage(String promptMessage) {
		this.promptMessage = promptMessage;
	}

	public String getMembership() {
		return membership;
	}

	public void setMembership(String membership) {
		this.membership = membership;
	}

	public String getZeroLimit() {
		return zeroLimit;
	}

	public void setZeroLimit(String zeroLimit) {
		this.zeroLimit = zeroLimit;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public List<SaleItem> getSaleInfo() {
		return saleInfo;
	}

	public void setSaleInfo(List<SaleItem> saleInfo) {
		this.saleInfo = saleInfo;
	}
}
