/*
 * Describes one carousel slide with the same id, title, pic, type, activitytype and value fields
 * as an ad, but without a place.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 轮播图：type决定跳转，value为跳转参数
 */
public class BannerLs implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields are public as well as having getters, so code may read or write them directly;
	 * changing only the getters does not cover every access.
	 */
	public String id;
	public String title;
	public String value;
	public String pic;
	public String type;
	public String activitytype;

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
}
