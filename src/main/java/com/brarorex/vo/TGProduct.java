/*
 * One product in the group-buy list: id, name, picture, original and group price, physical-goods
 * flag, seller name and days left.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 团购列表中的一件商品（GroupInfoList.li）。
 */
public class TGProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;	//团购ID
	private String name;	//名称
	private String pic;	//图片
	/**
	 * Both prices are strings, so discounts or comparisons between price and sales_price need
	 * parsing, and null must be handled.
	 */
	private String price;	//原价
	private String sales_price;	//团购价
	/**
	 * product_type is a string flag, so comparisons are against text values.
	 */
	private String product_type;	//是否实物
	private String suppliername;	//商家名称
	/**
	 * count_down is text counting days, not a timestamp, so no time arithmetic is done here.
	 */
	private String count_down;	//剩余天数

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

	public String getSales_price() {
		return sales_price;
	}

	public void setSales_price(String sales_price) {
		this.sales_price = sales_price;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getSuppliername() {
		return suppliername;
	}

	public void setSuppliername(String suppliername) {
		this.suppliername = suppliername;
	}

	public String getCount_down() {
		return count_down;
	}

	public void setCount_down(String count_down) {
		this.count_down = count_down;
	}

}
