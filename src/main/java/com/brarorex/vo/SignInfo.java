/*
 * Sign-in state: status, consecutive days and earned beans as strings, plus an optional reward
 * notice.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 签到信息：status "0" 未签到、"1" 已签到，days 连续签到天数，exp 本次获得的乐豆
 */
public class SignInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * status, days and exp are public as well as having accessors, so code may set them directly
	 * and bypass the setters.
	 */
	public String status;
	public String days;
	public String exp;
	private SignMarketing signMarketing;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public SignMarketing getSignMarketing() {
		return signMarketing;
	}

	public void setSignMarketing(SignMarketing signMarketing) {
		this.signMarketing = signMarketing;
	}
}
