/*
 * Holds a single text field, showid, the displayed number of one child order, null until set.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 未付款父订单下的一个子订单
 */
public class Pics implements Serializable {

	private static final long serialVersionUID = 1L;
	private String showid;

	public String getShowid() {
		return showid;
	}

	public void setShowid(String showid) {
		this.showid = showid;
	}
}
