/*
 * Describes one bottom-menu entry: an image URL for the normal state, another for the clicked
 * state, and an int sort key that defaults to 0.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class BottomMenus implements Serializable{
	
	private String picurl;

	private String clickpicurl;

	private int sort;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getClickpicurl() {
		return clickpicurl;
	}

	public void setClickpicurl(String clickpicurl) {
		this.clickpicurl = clickpicurl;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	
}
