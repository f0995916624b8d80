/*
 * One flash-sale session: a time point label, the seconds left, a running flag and the list of
 * products in it.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀场次：restTime为距开始/结束的秒数，isRunning为1时正在抢购
 */
public class SeckillList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String timePoint;
	/**
	 * Held as a long count of seconds, so callers count down from it directly without parsing.
	 */
	private long restTime;
	private int isRunning;
	/**
	 * Starts as an empty list, so getProductList returns a non-null list until setProductList is
	 * given null.
	 */
	private List<SecKillGoods> productList = new ArrayList<SecKillGoods>();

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
