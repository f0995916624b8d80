/*
 * Holds the picture-and-text subcategory list for the category product page. The list starts
 * empty, not null. Unlike Categories, this class does not extend BaseEntity, so it has no error
 * holder.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品页的分类数据
 */
public class CategoriesMain implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<SubCategory> categories_pictext = new ArrayList<SubCategory>();

	public List<SubCategory> getCategories_pictext() {
		return categories_pictext;
	}

	public void setCategories_pictext(List<SubCategory> categories_pictext) {
		this.categories_pictext = categories_pictext;
	}
}
