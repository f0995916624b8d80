/*
 * Holds one page of products and the int total across all pages. slp starts as an empty ArrayList,
 * so it is never null unless set to null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品页的商品分页数据：total_count为商品总数
 */
public class ProductList implements Serializable {

	private static final long serialVersionUID = 1L;
	private int total_count;
	private List<Product> slp = new ArrayList<Product>();

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public List<Product> getSlp() {
		return slp;
	}

	public void setSlp(List<Product> slp) {
		this.slp = slp;
	}
}
