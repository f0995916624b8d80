package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀广场的商家：当前场次的倒计时（秒）和商品
 */
public class SeckillGoodsList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sellerId;
	private String shopName;
	private String distance;
	private String timePoint;
	private long restTime;
	private int isRunning;
	private List<SecKillGoods> productList = new ArrayList<SecKillGoods>();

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

	public String getTimePoint() {
		return timePoint;
	}

	public void setTimePoint(String timePoint) {
		this.timePoint = timePoint;
	}

	public long getRestTime() {
		return restTime;
	}

	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}

	public int getIsRunning() {
		return isRunning;
	}

	public void setIsRunning(int isRunning) {
		this.isRunning = isRunning;
	}

	public List<SecKillGoods> getProductList() {
		return productList;
	}

	public void setProductList(List<SecKillGoods> productList) {
		this.productList = productList;
	}
}
