package com.brarorex.selfpay.model;

/**
 * Answer of product/scan: the goods behind a barcode. num and inputPrice are filled in by the goods
 * dialog before the line goes into the cart.
 */
public class ScanResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	private String productSn;
	private String productName;
	/**
	 * Text, null until the goods dialog fills it in before the line goes into the cart.
	 */
	private String num;
	// 类品时输入的价格
	private String inputPrice;
	// 优惠后价格
	private String discTotalPrice;
	/**
	 * Kept as text as received; parse before doing arithmetic with discTotalPrice.
	 */
	private String totalPrice;
	private String sl;
	private String unit;
	// 规格
	private String model;
	// 商品类型，含“类品”时不是单品
	private String productType;

	public String getProductSn() {
		return productSn;
	}

	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getInputPrice() {
		return inputPrice;
	}

	public void setInputPrice(String inputPrice) {
		this.inputPrice = inputPrice;
	}

	public String getDiscTotalPrice() {
		return discTotalPrice;
	}

	public void setDiscTotalPrice(String discTotalPrice) {
		this.discTotalPrice = discTotalPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getSl() {
		return sl;
	}

	public void setSl(String sl) {
		this.sl = sl;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * A missing type counts as a single item, as in CartItem.
	 */
	public boolean isSingleGoods() {
		// Any type text containing 类品 anywhere counts as non-single; an empty string counts as a
		// single item.
		return getProductType() == null || !getProductType().contains("类品");
	}

}
