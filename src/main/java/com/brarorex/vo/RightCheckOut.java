package com.brarorex.vo;

/**
 * Checkout of a rights card: name, total price in fen, valid-until date.
 */
public class RightCheckOut extends BaseEntity {

	private String name;// 权益卡名称
	/**
	 * In fen, so 1999 means 19.99 yuan. Divide by 100 before display.
	 */
	private String totalPrice;// 总价(分)
	private String endTime;// 有效期至

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
