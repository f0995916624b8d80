/*
 * Carries two category lists for the old category page. Each list starts as an empty ArrayList, so
 * a fresh instance returns empty lists, not null. Passing null to a setter does put null back.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧版分类页的分类数据
 */
public class Categories extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Category> categories = new ArrayList<Category>();
	private List<Category> categories_pictext = new ArrayList<Category>();

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<Category> getCategories_pictext() {
		return categories_pictext;
	}

	public void setCategories_pictext(List<Category> categories_pictext) {
		this.categories_pictext = categories_pictext;
	}
}
