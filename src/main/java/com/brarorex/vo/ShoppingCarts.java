/*
 * Groups one cart's identity, its goods lines and its totals: valid, invalid and add-price lines
 * are each kept as ShopcarProduct lists beside a list of CartItem, and seven totals are held as
 * Prices objects. Every list and Prices field starts as a new empty instance, so a fresh cart can
 * be walked without null checks until a setter passes null. The getters hand back the live
 * references, so a caller that adds to a returned list changes this cart directly. message and
 * check_message are two separate strings, and nothing in this class fills or clears either of
 * them.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车模块
 */
public class ShoppingCarts implements Serializable {
	private static final long serialVersionUID = 1L;
	public String cart_id;
	public String cart_type;
	public String cart_name;
	/**
	 * Holds CartItem entries, a different type from the three ShopcarProduct lists below, so a
	 * cart's lines can be reached through two separate shapes.
	 */
	public List<CartItem> cartItems = new ArrayList<CartItem>();
	/**
	 * Starts as an empty list, so a cart with no add-price lines reports zero entries rather than
	 * null.
	 */
	public List<ShopcarProduct> addPriceProducts = new ArrayList<ShopcarProduct>();
	public List<ShopcarProduct> cart_products = new ArrayList<ShopcarProduct>();
	/**
	 * Declared as ArrayList while the other lists are List, so setInvalid_cart_products accepts
	 * only an ArrayList.
	 */
	public ArrayList<ShopcarProduct> invalid_cart_products = new ArrayList<ShopcarProduct>();
	/**
	 * A count total stored in a Prices holder like the money totals, created empty with the cart.
	 */
	public Prices cart_proTotalNum = new Prices();
	public Prices cart_totalPrice = new Prices();// 当前选中的货品的价格(不计算满减)
	public Prices cart_favourableAmout = new Prices();
	public Prices cart_totalIntegral = new Prices();
	public Prices cart_totalWeight = new Prices();
	public Prices cart_articleDiscountPrice = new Prices();//商品优惠
	public Prices cart_categoryDiscountPrice = new Prices();//品类优惠
	public String message;
	public String check_message;


	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCart_id() {
		return cart_id;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	public String getCart_type() {
		return cart_type;
	}

	public void setCart_type(String cart_type) {
		this.cart_type = cart_type;
	}

	public String getCart_name() {
		return cart_name;
	}

	public void setCart_name(String cart_name) {
		this.cart_name = cart_name;
	}

	public Prices getCart_proTotalNum() {
		return cart_proTotalNum;
	}

	public void setCart_proTotalNum(Prices cart_proTotalNum) {
		this.cart_proTotalNum = cart_proTotalNum;
	}

	public Prices getCart_totalPrice() {
		return cart_totalPrice;
	}

	public void setCart_totalPrice(Prices cart_totalPrice) {
		this.cart_totalPrice = cart_totalPrice;
	}

	public Prices getCart_favourableAmout() {
		return cart_favourableAmout;
	}

	public void setCart_favourableAmout(Prices cart_favourableAmout) {
		this.cart_favourableAmout = cart_favourableAmout;
	}

	public Prices getCart_totalIntegral() {
		return cart_totalIntegral;
	}

	public void setCart_totalIntegral(Prices cart_totalIntegral) {
		this.cart_totalIntegral = cart_totalIntegral;
	}

	public Prices getCart_totalWeight() {
		return cart_totalWeight;
	}

	public void setCart_totalWeight(Prices cart_totalWeight) {
		this.cart_totalWeight = cart_totalWeight;
	}

	public String getCheck_message() {
		return check_message;
	}

	public void setCheck_message(String check_message) {
		this.check_message = check_message;
	}

	/**
	 * Returns the same list object the cart holds; edits through it are edits to the cart.
	 */
	public List<ShopcarProduct> getAddPriceProducts() {
		return addPriceProducts;
	}

	public void setAddPriceProducts(List<ShopcarProduct> addPriceProducts) {
		this.addPriceProducts = addPriceProducts;
	}

	public List<ShopcarProduct> getCart_products() {
		return cart_products;
	}

	public void setCart_products(List<ShopcarProduct> cart_products) {
		this.cart_products = cart_products;
	}

	public ArrayList<ShopcarProduct> getInvalid_cart_products() {
		return invalid_cart_products;
	}

	/**
	 * Replaces the reference without copying, so the caller's list and this cart share one object
	 * afterwards.
	 */
	public void setInvalid_cart_products(
			ArrayList<ShopcarProduct> invalid_cart_products) {
		this.invalid_cart_products = invalid_cart_products;
	}

	public Prices getCart_articleDiscountPrice() {
		return cart_articleDiscountPrice;
	}

	public void setCart_articleDiscountPrice(Prices cart_articleDiscountPrice) {
		this.cart_articleDiscountPrice = cart_articleDiscountPrice;
	}

	public Prices getCart_categoryDiscountPrice() {
		return cart_categoryDiscountPrice;
	}

	public void setCart_categoryDiscountPrice(Prices cart_categoryDiscountPrice) {
		this.cart_categoryDiscountPrice = cart_categoryDiscountPrice;
	}

	public List<CartItem> getCartItems() {
		return cartItems;
	}

	/**
	 * Swaps in the caller's list as is; a null argument leaves getCartItems returning null.
	 */
	public void setCartItems(List<CartItem> cartItems) {
		this.cartItems = cartItems;
	}
	
}
