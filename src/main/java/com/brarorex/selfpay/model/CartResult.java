/*
 * Carries a parsed cart response: the cart lines plus cart-wide totals, all as Strings, on top of
 * whatever BaseResult holds. CartParser builds it with fastjson, which maps JSON keys to these
 * properties by name. classCartItems is a second CartItem list kept beside cartItems.
 */
package com.brarorex.selfpay.model;

import java.util.ArrayList;

public class CartResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null when the JSON has no such key, since no default list is assigned.
     */
    private ArrayList<CartItem> cartItems;
    private String custDiscount;
    private String discTotalPrice;//优惠后的总价
    private String popDiscount;
    private String totalDiscount;//总优惠
    private String totalNum;
    private String totalPrice;
    private String totalRowNo;

    private ArrayList<CartItem> classCartItems; // 类品

    /**
     * Returns the stored list itself, so any change a caller makes to it is visible through this
     * object too.
     */
    public ArrayList<CartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<CartItem> cartItems) {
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
     * Like cartItems, this is null when the response omits the key.
     */
    public ArrayList<CartItem> getClassCartItems() {
        return classCartItems;
    }

    public void setClassCartItems(ArrayList<CartItem> classCartItems) {
        this.classCartItems = classCartItems;
    }
}
