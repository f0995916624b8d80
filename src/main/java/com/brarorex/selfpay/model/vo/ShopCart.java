/*
 * Holds a whole cart as the server returns it: totals and discounts as strings, plus the two
 * CarItem lists cartItems and classCartItems, the second holding 类品 lines as its field comment
 * says. ShopCartParse fills it, and no totals are recomputed here.
 */
package com.brarorex.selfpay.model.vo;

import com.brarorex.vo.BaseEntity;

import java.util.ArrayList;

/**
 * 购物车
 * 
 */
public class ShopCart extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * totalPrice has no comment. Like discTotalPrice and totalDiscount it is a string from the
	 * server, and this class never checks that these totals agree.
	 */
	private String totalPrice;
	/** 总数量 */
	private String totalNum;
	/** 代用券折扣额 */
	private String custDiscount;
	/** 实付总额 */
	private String discTotalPrice;
	/** 促销折扣额 */
	private String popDiscount;
	/** 总折扣额 */
	private String totalDiscount;
	/** 排序 */
	private String totalRowNo;
	/** 商品列表 */
	private ArrayList<CarItem> cartItems;
	/** 类品 */
	private ArrayList<CarItem> classCartItems;

	public ArrayList<CarItem> getCartItems() {
		return cartItems;
	}

	public void setCartItems(ArrayList<CarItem> cartItems) {
		this.cartItems = cartItems;
	}

	public String getCustDiscount() {
		return custDiscount;
	}

	public void setCustDiscount(String custDiscount) {
		this.custDiscount = custDiscount;
	}

	public String getDiscTotalPrice() {
		return discTotalPrice;
	}

	public void setDiscTotalPrice(String discTotalPrice) {
		this.discTotalPrice = discTotalPrice;
	}

	public String getPopDiscount() {
		return popDiscount;
	}

	public void setPopDiscount(String popDiscount) {
		this.popDiscount = popDiscount;
	}

	public String getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(String totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalRowNo() {
		return totalRowNo;
	}

	public void setTotalRowNo(String totalRowNo) {
		this.totalRowNo = totalRowNo;
	}

	/**
	 * Lines kept apart from cartItems. CarItem.isSingleGoods returns false for items whose
	 * productType contains 类品, but nothing here moves items between the two lists.
	 */
	public ArrayList<CarItem> getClassCartItems() {
		return classCartItems;
	}

	public void setClassCartItems(ArrayList<CarItem> classCartItems) {
		this.classCartItems = classCartItems;
	}
}
