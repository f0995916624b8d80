/*
 * Holds a scratch-card entry: its state flag, activity id, image address and activity page
 * address, all as plain strings.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 刮刮乐：state为"true"时显示
 */
public class Scratch extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A boolean-like flag stored as text, so callers compare it with the string "true" rather than
	 * test a boolean.
	 */
	private String state;
	private String activityId;
	private String imgUrl;
	private String actUrl;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getActUrl() {
		return actUrl;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}
}
