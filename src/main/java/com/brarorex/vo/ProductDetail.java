/*
 * Bundles one Product, a product_dese string and a list of ListLs entries on BaseEntity. Here
 * product_dese is plain text, unlike ProductDesc's item list of the same name, and list has only
 * its public field, no accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页（非图文详情页）
 */
public class ProductDetail extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public Product product=new Product();
	public String product_dese;
	public List<ListLs> list=new ArrayList<ListLs>();
	public String getProduct_dese() {
		return product_dese;
	}
	public void setProduct_dese(String product_dese) {
		this.product_dese = product_dese;
	}

	public Product getProduct() {
		return product;
	}
	public void setProduct(Product product) {
		this.product = product;
	}

}
