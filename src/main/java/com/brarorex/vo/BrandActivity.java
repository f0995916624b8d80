/*
 * Holds the list-level fields of one brand activity: bill number, picture, title, summary and
 * status, all as Strings.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One activity of a brand.
 */
public class BrandActivity implements Serializable {

	private String billNo;// 活动单号
	private String image;// 活动图片
	private String activityTitle;// 活动标题
	private String activitySummary;// 活动摘要
	/**
	 * Plain text rather than an enum, so compare it as a string.
	 */
	private String billStatus;// 活动状态

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivitySummary() {
		return activitySummary;
	}

	public void setActivitySummary(String activitySummary) {
		this.activitySummary = activitySummary;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}
}
