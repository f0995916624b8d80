/*
 * Extends the flash-sale session with the seller's id, shop name and distance, so one object
 * carries the session's countdown, running flag and products together with the shop they belong
 * to.
 */
package com.brarorex.vo;

/**
 * 秒杀广场的商家：当前场次（倒计时秒数和商品）加上商家信息
 */
public class SeckillGoodsList extends SeckillList {

	private static final long serialVersionUID = 1L;
	private String sellerId;
	private String shopName;
	private String distance;

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
