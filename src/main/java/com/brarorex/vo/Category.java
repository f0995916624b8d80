/*
 * Describes one top-level category of the old category page: its id, name, title and picture, plus
 * an optional ad and its child subcategories.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版分类页的一级分类：categoriesAdvert为分类广告，sub_categories为二级分类
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String title;
	private String pic;
	/**
	 * A single Advertisement, null until set; its type and value decide where a tap leads, as for
	 * any ad.
	 */
	private Advertisement categoriesAdvert;
	/**
	 * Null until set, unlike the lists in Categories, which start empty, so check it before
	 * iterating.
	 */
	private List<SubCategory> sub_categories;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public Advertisement getCategoriesAdvert() {
		return categoriesAdvert;
	}

	public void setCategoriesAdvert(Advertisement categoriesAdvert) {
		this.categoriesAdvert = categoriesAdvert;
	}

	public List<SubCategory> getSub_categories() {
		return sub_categories;
	}

	public void setSub_categories(List<SubCategory> sub_categories) {
		this.sub_categories = sub_categories;
	}
}
