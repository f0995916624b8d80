/*
 * A product category node: id, title and a list of child categories of the same type, so one class
 * describes both levels.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类：一级分类的sub_categories为其二级分类
 */
public class SubCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	/**
	 * Null until set, so check before iterating the child categories.
	 */
	private List<SubCategory> sub_categories;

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

	public List<SubCategory> getSub_categories() {
		return sub_categories;
	}

	public void setSub_categories(List<SubCategory> sub_categories) {
		this.sub_categories = sub_categories;
	}
}
