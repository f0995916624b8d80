/*
 * Describes one gift option: product id, name, price text and picture, whether it can be claimed,
 * and a local checked flag.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 可选的赠品
 */
public class ZengPingItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String productId;
	private String productName;
	/**
	 * Kept as text, so it is shown as sent and not used in arithmetic here.
	 */
	private String price;
	private String productPic;
	private int isSellable;//1 可领取
	/**
	 * The only field not about the product itself; it holds selection state and starts as false.
	 */
	private boolean checked;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public int getIsSellable() {
		return isSellable;
	}

	public void setIsSellable(int isSellable) {
		this.isSellable = isSellable;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
