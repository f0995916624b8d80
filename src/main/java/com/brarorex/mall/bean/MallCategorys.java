/*
 * Wraps a list of SimplePorduct entries behind one getter and setter, with no checks or defaults.
 */
package com.brarorex.mall.bean;

import java.util.List;

public class MallCategorys {

	private List<SimplePorduct> simpleProductList;

	public List<SimplePorduct> getSimpleProductList() {
		return simpleProductList;
	}

	public void setSimpleProductList(List<SimplePorduct> simpleProductList) {
		this.simpleProductList = simpleProductList;
	}

}
