/*
 * Holds the group-buy points answer: the points the account can spend and the lowest amount that
 * may be used. Both are ints, so either one stays 0 when the answer does not set it.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 团购可用积分（JFPay/queryJFPay）。
 */
public class TuanJFPay extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int availablePoint;	//账户可用积分
	private int limitPoint;	//最低起用积分

	public int getAvailablePoint() {
		return availablePoint;
	}

	public void setAvailablePoint(int availablePoint) {
		this.availablePoint = availablePoint;
	}

	public int getLimitPoint() {
		return limitPoint;
	}

	public void setLimitPoint(int limitPoint) {
		this.limitPoint = limitPoint;
	}

}
