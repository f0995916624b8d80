/*
 * Serializable pair of strings, columnid and title, with no logic beyond getters and setters.
 */
package com.brarorex.mall.bean;

import java.io.Serializable;

/**
 * 商城热门栏目：columnid为栏目（分类）id
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;
	private String columnid;
	private String title;

	public String getColumnid() {
		return columnid;
	}

	public void setColumnid(String columnid) {
		this.columnid = columnid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
