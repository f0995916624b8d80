/*
 * Holds one home-page menu button: a title, an image, a flag marking the "more" button, an int
 * type that picks where it jumps, and a url.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 首页菜单按钮：isMore为"1"时是"更多"按钮，type决定跳转
 */
public class MainBtn implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String pre_img;
	/**
	 * This flag is a String, so test it with "1".equals(isMore) rather than as a boolean.
	 */
	private String isMore;
	/**
	 * Reads as 0 when never set.
	 */
	private int type;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPre_img() {
		return pre_img;
	}

	public void setPre_img(String pre_img) {
		this.pre_img = pre_img;
	}

	public String getIsMore() {
		return isMore;
	}

	public void setIsMore(String isMore) {
		this.isMore = isMore;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
