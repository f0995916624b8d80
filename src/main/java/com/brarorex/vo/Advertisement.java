/*
 * Describes one ad slot. Its picture and title are for display, and type, activitytype and value
 * together pick where a tap leads.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 广告：type决定跳转（website、groupbuy、shake……），activitytype为"1"时是一口价团购，value为跳转参数，place为广告位置
 */
public class Advertisement implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String type;
	private String activitytype;
	/**
	 * Has no fixed meaning of its own; how it is read depends on type.
	 */
	private String value;
	private String pic;
	/**
	 * The only int field; it holds the position code and stays 0 if never set.
	 */
	private int place;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getPlace() {
		return place;
	}

	public void setPlace(int place) {
		this.place = place;
	}
}
