/*
 * Serializable record of a user's card count: the user id and last time as strings, plus an int
 * count that stays 0 until set. It has no logic beyond getters and setters.
 */
package com.brarorex.ar.vo;

import java.io.Serializable;

/**
 * 用户的 AR 出卡计数（CountDao 的 last_time、user_id、count 三列）。
 */
public class CardCount implements Serializable {
	private static final long serialVersionUID = 1L;
	private String lastTime;	//最后时间
	private String userId;	//用户ID
	private int count;	//次数

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
