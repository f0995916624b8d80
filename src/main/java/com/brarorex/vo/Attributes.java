/*
 * Holds two rule identifiers, one for articles and one for orders, as strings with plain getters
 * and setters; unlike most types here, it does not implement Serializable.
 */
package com.brarorex.vo;

public class Attributes {
	private String   articlepresentruleid;
	private String    orderpresentruleid;
	
	public String getArticlepresentruleid() {
		return articlepresentruleid;
	}
	public void setArticlepresentruleid(String articlepresentruleid) {
		this.articlepresentruleid = articlepresentruleid;
	}
	public String getOrderpresentruleid() {
		return orderpresentruleid;
	}
	public void setOrderpresentruleid(String orderpresentruleid) {
		this.orderpresentruleid = orderpresentruleid;
	}
}
