/*
 * One special-price offer: a name and an end time.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 特价活动
 */
public class SpecialPrice implements Serializable {

	private static final long serialVersionUID = 1L;
	private String priceName;
	/**
	 * A mutable Date returned as the same instance, so changes to the returned value change this
	 * object.
	 */
	private Date endTime;

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
