/*
 * Wraps a list of ProductDescItem entries in product_dese on top of BaseEntity. The list starts
 * empty and the getter returns it live, so entries can be added in place.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品描述
 */
public class ProductDesc extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<ProductDescItem> product_dese=new ArrayList<ProductDescItem>();
	public List<ProductDescItem> getProduct_dese() {
		return product_dese;
	}
	public void setProduct_dese(List<ProductDescItem> product_dese) {
		this.product_dese = product_dese;
	}

	
}
