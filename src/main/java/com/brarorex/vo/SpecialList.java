/*
 * Topic page answer: a title, a product page holding products plus a total count, and the topic
 * labels, the last two wrapped in serializable nested classes.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题：标题、商品分页列表和标签
 */
public class SpecialList extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * title is public and also has accessors, so it can be read or set either way.
	 */
	public String title;
	private Products products;
	private Labels labels;

	public static class Products implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts as an empty list, so getHome_product_list returns a non-null list until the
		 * setter is given null.
		 */
		private List<Product1> home_product_list = new ArrayList<Product1>();
		/**
		 * The list holds one page of products, so total_count can be larger than the list's size.
		 */
		private int total_count;

		public List<Product1> getHome_product_list() {
			return home_product_list;
		}

		public void setHome_product_list(List<Product1> home_product_list) {
			this.home_product_list = home_product_list;
		}

		public int getTotal_count() {
			return total_count;
		}

		public void setTotal_count(int total_count) {
			this.total_count = total_count;
		}
	}

	public static class Labels implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Also defaults to an empty list, so the labels can be iterated without a null check
		 * unless the setter is given null.
		 */
		private List<SpecialLabel> homeLabelListBeans = new ArrayList<SpecialLabel>();

		public List<SpecialLabel> getHomeLabelListBeans() {
			return homeLabelListBeans;
		}

		public void setHomeLabelListBeans(List<SpecialLabel> homeLabelListBeans) {
			this.homeLabelListBeans = homeLabelListBeans;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Products getProducts() {
		return products;
	}

	public void setProducts(Products products) {
		this.products = products;
	}

	public Labels getLabels() {
		return labels;
	}

	public void setLabels(Labels labels) {
		this.labels = labels;
	}
}
