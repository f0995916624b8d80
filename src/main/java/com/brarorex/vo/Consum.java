package com.brarorex.vo;

import java.util.List;

/**
 * Usage detail of an offline coupon, one line each.
 */
public class Consum extends BaseEntity {

	/**
	 * Each string is one line; null when no detail came.
	 */
	private List<String> detail;

	public List<String> getDetail() {
		return detail;
	}

	public void setDetail(List<String> detail) {
		this.detail = detail;
	}
}
