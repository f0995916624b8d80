/*
 * Carries the text of one brand activity for its detail page: the read count and shop name as
 * plain strings, and the content as HTML markup rather than plain text.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * Detail of a brand activity; activityDesc is HTML.
 */
public class ActivityDetail implements Serializable {

	private String readCount;// 阅读人数
	private String shopName;// 门店
	private String activityDesc;// 活动内容

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}
}
