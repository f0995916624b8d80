package com.brarorex.selfpay.model;

/**
 * A single-goods line as sent to cart/curd and order/create in the cartItems JSON array.
 */
public class CartItem2 {

	/**
	 * Unit count for productId; it goes out as a JSON number, not text.
	 */
	private int num;
	private String productId;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
