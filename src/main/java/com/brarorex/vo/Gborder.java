/*
 * Holds the order part of a group-buy order detail: id, pay state, product name, picture, unit
 * price, count, total and order time, all as Strings.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 团购订单详情中的订单部分（TGOrderDetail.gborder）。
 */
public class Gborder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;	//订单号
	/**
	 * Text, so compare it as a string.
	 */
	private String payState;	//订单状态
	private String name;	//商品名称
	private String pic;	//图片
	private String price;	//单价
	private String count;	//数量
	/**
	 * Stored as given and not computed from price and count here, so changing price or count
	 * leaves it unchanged.
	 */
	private String totalprice;	//总价
	private String createtime;	//下单时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

}
