/*
 * Holds a product's picture-and-text detail as a single response string, with one getter and
 * setter.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 商品图文详情：response为HTML
 */
public class TuWenXiangQing extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String response;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
