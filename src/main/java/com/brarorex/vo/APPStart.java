/*
 * Holds the launch ad settings: how long the picture shows, the picture's address and the link a
 * tap opens. It also inherits BaseEntity's error holder, so callers check that first.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 启动广告：displayTime秒后进入主页，点击图片打开toUrl
 */
public class APPStart extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Counts seconds as an int and stays 0 if never set.
	 */
	private int displayTime;
	private String imgUrl;
	private String toUrl;

	public int getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(int displayTime) {
		this.displayTime = displayTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}
}
