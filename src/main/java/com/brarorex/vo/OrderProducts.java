/*
 * Holds just one order product's picture reference, as text that stays null until set.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 订单中的一件商品
 */
public class OrderProducts implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
