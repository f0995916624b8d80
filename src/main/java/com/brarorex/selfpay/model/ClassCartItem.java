package com.brarorex.selfpay.model;

/**
 * A 类品 line (goods sold by a typed price) as sent in the classCartItems JSON array.
 */
public class ClassCartItem {

	private int num;
	private String productId;
	/**
	 * The typed price for the whole line, kept as text; num is sent alongside it.
	 */
	private String totalPrice;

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

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

}
