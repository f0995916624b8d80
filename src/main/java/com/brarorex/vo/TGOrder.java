/*
 * One order row in the group-buy or booking list: id, product name, picture, count, unit and total
 * price, state, creation time, a flag and a virtual-product marker.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 团购/预约订单列表中的一单。
 */
public class TGOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;	//订单号
	private String name;	//商品名称
	private String pic;	//图片
	/**
	 * count, price and totalprice are strings, so any arithmetic needs parsing, and totalprice is
	 * not recomputed from count times price here.
	 */
	private String count;	//数量
	private String price;	//单价
	private String totalprice;	//总价
	private String payState;	//订单状态
	/**
	 * createtime here is text, unlike the Date fields in the prize records.
	 */
	private String createtime;	//下单时间
	/**
	 * falg is an int while virtualProduct is the text "true" or something else, so the two markers
	 * are tested differently.
	 */
	private int falg;	//1/2 订单标记
	private String virtualProduct;	//true 虚拟商品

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getFalg() {
		return falg;
	}

	public void setFalg(int falg) {
		this.falg = falg;
	}

	public String getVirtualProduct() {
		return virtualProduct;
	}

	public void setVirtualProduct(String virtualProduct) {
		this.virtualProduct = virtualProduct;
	}

}
