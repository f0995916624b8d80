package com.brarorex.vo;

import java.io.Serializable;

/**
 * Rights card handed over by the web page (extra "json").
 */
public class RightCardDetail implements Serializable {

	/**
	 * All three stay strings as passed in the extra. Parse singleLimit and isSale before any
	 * number or flag test.
	 */
	private String id;// 权益卡ID
	private String singleLimit;// 数量
	private String isSale;// 是否可销售

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSingleLimit() {
		return singleLimit;
	}

	public void setSingleLimit(String singleLimit) {
		this.singleLimit = singleLimit;
	}

	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}
}
