/*
 * Holds a list of CategoriesItem on top of whatever BaseEntity carries; the list stays null until
 * setCategoriesItems runs.
 */
package com.brarorex.vo;

import java.util.ArrayList;

public class FirstCategoryList extends BaseEntity {
	private ArrayList<CategoriesItem> categoriesItems;

	public ArrayList<CategoriesItem> getCategoriesItems() {
		return categoriesItems;
	}

	public void setCategoriesItems(ArrayList<CategoriesItem> categoriesItems) {
		this.categoriesItems = categoriesItems;
	}
}
