/*
 * Holds one cart line as parsed from a response, with every value kept as a String, quantities and
 * amounts included. fastjson fills instances by property name through the setters, as part of a
 * CartResult. CartAdapter reads the name, quantity, product code, unit price, discounted subtotal
 * and total discount for display. isSingleGoods is the only method with logic of its own. The
 * class is Serializable, so instances can be written with Java serialization.
 */
package com.brarorex.selfpay.model;

import java.io.Serializable;

public class CartItem implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Quantity as text; CartAdapter shows it as is, without parsing.
	 */
	private String num;
	private String price;
	private String productId;
	private String productName;
	private String totalPrice;
	private String discountInfo;

	private String adno;
	// 品牌
	private String brand;
	private String ccode;
	// 总优惠
	private String totalDiscount;
	// 商品编号
	private String productSn;
	private String popDiscount;
	// 优惠后价格
	private String discTotalPrice;
	private String custDiscount;
	// 商品折扣后单价
	private String discPrice;
	private String goodsType;
	private String proType;
	// 商品类型，含“类品”时不是单品
	private String productType;
	private String unit;
	private String rowNo;
	private String sl;

	public String getDiscountInfo() {
		return discountInfo;
	}

	public void setDiscountInfo(String discountInfo) {
		this.discountInfo = discountInfo;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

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

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getAdno() {
		return adno;
	}

	public void setAdno(String adno) {
		this.adno = adno;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public String getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(String totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public String getProductSn() {
		return productSn;
	}

	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}

	public String getPopDiscount() {
		return popDiscount;
	}

	public void setPopDiscount(String popDiscount) {
		this.popDiscount = popDiscount;
	}

	public String getDiscTotalPrice() {
		return discTotalPrice;
	}

	public void setDiscTotalPrice(String discTotalPrice) {
		this.discTotalPrice = discTotalPrice;
	}

	public String getCustDiscount() {
		return custDiscount;
	}

	public void setCustDiscount(String custDiscount) {
		this.custDiscount = custDiscount;
	}

	public String getDiscPrice() {
		return discPrice;
	}

	public void setDiscPrice(String discPrice) {
		this.discPrice = discPrice;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getProType() {
		return proType;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public String getRowNo() {
		return rowNo;
	}

	public void setRowNo(String rowNo) {
		this.rowNo = rowNo;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSl() {
		return sl;
	}

	public void setSl(String sl) {
		this.sl = sl;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * A null type counts as a single item. Any other type counts as single unless it contains the
	 * marker named on productType, so a type that includes it returns false.
	 */
	public boolean isSingleGoods() {
		return getProductType() == null || !getProductType().contains("类品");
	}

}
