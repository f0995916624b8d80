/*
 * Holds one promotion label of a product as a single name string with a getter and setter.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 商品促销信息：name如"满减"、"限购"、"买赠"、"满赠"、"加价购"
 */
public class SaleItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
