/*
 * Holds one cart line as the server returns it. Every quantity, price and discount is kept as a
 * String, so any arithmetic needs the caller to parse the values first. ShopCart keeps lists of
 * these, and isSingleGoods sorts a line by the marker in productType.
 */
package com.brarorex.selfpay.model.vo;

import java.io.Serializable;

public class CarItem implements Serializable {

	/**
	 * Explicit serialization version, so Java serialization does not derive one from the shape of
	 * the class.
	 */
	private static final long serialVersionUID = 1L;
	/** 商品数量 */
	private String num;
	/** 单价 */
	private String price;
	/** 商品id */
	private String productId;
	/** 商品名称 */
	private String productName;
	/** 小计 */
	private String totalPrice;
	/** 广告编号 */
	private String adno;
	/** 品牌 */
	private String brand;
	/** 折扣率 */
	private String ccode;
	/** 折扣信息 */
	private String discountInfo;
	/** 实付小计 */
	private String discTotalPrice;
	/** 总折扣额 */
	private String totalDiscount;
	/** 商品条码 */
	private String productSn;
	/** 促销折扣额 */
	private String popDiscount;
	/** 代用券折扣额 */
	private String custDiscount;
	/** 实付单价 */
	private String discPrice;
	/** 商品类别 */
	private String goodsType;
	/** 促销类型 */
	private String proType;
	/** 排序 */
	private String rowNo;
	/** 单位 */
	private String unit;
	/** 数量 */
	private String sl;
	/** 商品类别，类品时包含"类品" */
	private String productType;
	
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

	/**
	 * ccode holds the discount rate, as its field comment says, stored as text with no format
	 * enforced here.
	 */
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

	/**
	 * Unit price after discounts, paired with discTotalPrice for the whole line. Both are computed
	 * by the server and are not recalculated here from price, num or the discount fields.
	 */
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

	/**
	 * sl is a quantity field separate from num. This class keeps no link between the two, so each
	 * holds only what the server sent.
	 */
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
	 * Returns true for an ordinary item and false for a 类品 line. A null productType counts as
	 * single, and any value containing "类品" anywhere, such as "类品果蔬", returns false, while "饮料"
	 * returns true. It reads through getProductType twice, so a subclass override is honoured.
	 */
	public boolean isSingleGoods() {
		return getProductType() == null || !getProductType().contains("类品");
	}
}
