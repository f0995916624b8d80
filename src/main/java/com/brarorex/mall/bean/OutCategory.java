/*
 * One outer category: an id, its display name, and the ShopSubCategory children that
 * CategoryActivity shows in its grid when this category is selected.
 */
package com.brarorex.mall.bean;

import com.brarorex.vo.ShopSubCategory;

import java.util.List;

/** 分类列表 */
public class OutCategory {
	private String id;
	//二级分类列表
	private List<ShopSubCategory> children;
	//外层分类名
	private String outerName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<ShopSubCategory> getChildren() {
		return children;
	}

	public void setChildren(List<ShopSubCategory> children) {
		this.children = children;
	}

	public String getOuterName() {
		return outerName;
	}

	public void setOuterName(String outerName) {
		this.outerName = outerName;
	}

}
