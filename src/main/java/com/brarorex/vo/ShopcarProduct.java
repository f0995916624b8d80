/*
 * Holds one shopping-cart goods line as a serializable bean: id, name, picture, counts and stock
 * as strings, four Prices holders, purchase-limit values, a MapMessage description and a nested
 * list of add-price lines of this same type. Every field is public and also has a getter and
 * setter that read or write it directly, with no checks or conversion, so callers may go through
 * either route and see the same value. The Prices and MapMessage holders and the nested list are
 * created with the object, so a fresh line can be read without null checks until a setter is
 * handed null.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车货品数据结构
 */
public class ShopcarProduct implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats instances written before a field change as
	 * compatible; an incompatible layout change needs this value raised.
	 */
	private static final long serialVersionUID = 1L;
	public String sellCount;
	public String freshProduct;
	public String pro_id;
	public String pro_name;
	public String pro_pic_url;
	public String pro_count;
	public String pro_count2;
	/**
	 * Each of the four Prices holders starts as its own new instance, so two lines never share one
	 * unless a setter passes the same object to both.
	 */
	public Prices price1 = new Prices();
	public Prices price2 = new Prices();
	public Prices pro_weight = new Prices();
	public Prices pro_integral = new Prices();
	public String ptype = "3";// 默认值为3
	public String stock;
	public String message;
	public String ruleId;
	public String addPriceName;
	//是否有限购
	public String limited;
	//限购标示，有些现货不限购但是下单付款要限购，有些又要立马限购--1、支付前限购；2、支付即限购,3、不限购
	public int limitType;
	/**
	 * An int, so it reads 0 rather than null when never set.
	 */
	public int xg_count;
	public String xg_message;
	 public String unableType; //购物车中商品无法结算的类型，有则记录没有则为空
		//商品描述
     public MapMessage map_message = new MapMessage();
     public String productDiscount;
     /**
      * Also an int that reads 0 until assigned.
      */
     public int  zeroLimit; 
	// 换购商品列表
	public ArrayList<ShopcarProduct> addPriceProducts = new ArrayList<ShopcarProduct>();

	public int getLimitType() {
		return limitType;
	}
	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}
	public String getLimited() {
		return limited;
	}
	public void setLimited(String limited) {
		this.limited = limited;
	}
	/**
	 * Returns the live list, so adding to or removing from the result changes this line.
	 */
	public ArrayList<ShopcarProduct> getAddPriceProducts() {
		return addPriceProducts;
	}

	/**
	 * Replaces the list reference outright; passing null makes later reads return null instead of
	 * an empty list.
	 */
	public void setAddPriceProducts(ArrayList<ShopcarProduct> addPriceProducts) {
		this.addPriceProducts = addPriceProducts;
	}
	public Prices getPrice1() {
		return price1;
	}

	public void setPrice1(Prices price1) {
		this.price1 = price1;
	}

	public Prices getPrice2() {
		return price2;
	}

	public void setPrice2(Prices price2) {
		this.price2 = price2;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getFreshProduct() {
		return freshProduct;
	}

	public void setFreshProduct(String freshProduct) {
		this.freshProduct = freshProduct;
	}


	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getPro_name() {
		return pro_name;
	}

	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	public String getPro_pic_url() {
		return pro_pic_url;
	}

	public void setPro_pic_url(String pro_pic_url) {
		this.pro_pic_url = pro_pic_url;
	}

	public String getPro_count() {
		return pro_count;
	}

	public void setPro_count(String pro_count) {
		this.pro_count = pro_count;
	}

	public Prices getPro_weight() {
		return pro_weight;
	}

	public void setPro_weight(Prices pro_weight) {
		this.pro_weight = pro_weight;
	}

	public Prices getPro_integral() {
		return pro_integral;
	}

	public void setPro_integral(Prices pro_integral) {
		this.pro_integral = pro_integral;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getAddPriceName() {
		return addPriceName;
	}

	public void setAddPriceName(String addPriceName) {
		this.addPriceName = addPriceName;
	}

	public int getXg_count() {
		return xg_count;
	}

	public void setXg_count(int xg_count) {
		this.xg_count = xg_count;
	}

	public String getXg_message() {
		return xg_message;
	}

	public void setXg_message(String xg_message) {
		this.xg_message = xg_message;
	}

	public String getUnableType() {
		return unableType;
	}

	public void setUnableType(String unableType) {
		this.unableType = unableType;
	}
	public MapMessage getMap_message() {
		return map_message;
	}
	public void setMap_message(MapMessage map_message) {
		this.map_message = map_message;
	}
	public String getPro_count2() {
		return pro_count2;
	}
	public void setPro_count2(String pro_count2) {
		this.pro_count2 = pro_count2;
	}
	public String getProductDiscount() {
		return productDiscount;
	}
	public void setProductDiscount(String productDiscount) {
		this.productDiscount = productDiscount;
	}
	public int getZeroLimit() {
		return zeroLimit;
	}
	public void setZeroLimit(int zeroLimit) {
		this.zeroLimit = zeroLimit;
	}
	
}
