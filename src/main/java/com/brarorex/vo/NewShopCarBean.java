/*
 * Holds a shopping cart snapshot in a BaseEntity: cart identifiers, price, point and weight totals
 * as Strings, the list of cart items, and two maps keyed by String that group cart items and
 * promotions. Every field starts null, and each setter keeps the reference it is given, so the
 * maps and the list are shared with the caller. No totals are computed here; any link between
 * cartItems, the two maps and the total fields is kept by the code that fills the object.
 */
package com.brarorex.vo;

import java.util.List;
import java.util.Map;

public class NewShopCarBean extends BaseEntity {

    private static final long serialVersionUID = 1l;

    private String buyPrice;

    /*活动ID*/
    private String activityId;
    /*允许积分抵扣的金额*/
    private String articleDiscountPrice;
    /*购物车商品类型*/
    private String cartType;
    /*根据商品分类号查询相关的活动*/
    private String categoryDiscountPrice;
    /*购物车可抵扣金额*/
    private String discountPrice;
    /*购物车ID*/
    private String id;
    /*购物车用户ID*/
    private String mid;
    /**
     * Like the other totals, this is a String filled from outside rather than summed from
     * cartItems here.
     */
    private String totalAmount;
    /*总积分*/
    private String totalPoint;
    /*购物车总价*/
    private String totalPrice;
    /*购物车总重量*/
    private String totalWeight;
    /**
     * A String like the other discount amounts; nothing here relates it to discountPrice or
     * articleDiscountPrice.
     */
    private String userDiscountPrice;
    /*所有规则和商品类型 对应*/
    private Map<String, List<NewShopCarItemBean>> globalPromotionCartItemAppMap;
    /*所有结果的集合*/
    private Map<String, List<ShopPromotion>> globalPromotionMap;
    /*购物车详细内容*/
    private List<NewShopCarItemsBean> cartItems;

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getArticleDiscountPrice() {
        return articleDiscountPrice;
    }

    public void setArticleDiscountPrice(String articleDiscountPrice) {
        this.articleDiscountPrice = articleDiscountPrice;
    }

    public String getCartType() {
        return cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public String getCategoryDiscountPrice() {
        return categoryDiscountPrice;
    }

    public void setCategoryDiscountPrice(String categoryDiscountPrice) {
        this.categoryDiscountPrice = categoryDiscountPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getUserDiscountPrice() {
        return userDiscountPrice;
    }

    public void setUserDiscountPrice(String userDiscountPrice) {
        this.userDiscountPrice = userDiscountPrice;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible to every holder of
     * this bean; it is null until setCartItems runs.
     */
    public List<NewShopCarItemsBean> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<NewShopCarItemsBean> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Values are lists of NewShopCarItemBean, a different type from the NewShopCarItemsBean
     * entries of cartItems, so items cannot be moved between the two without conversion.
     */
    public Map<String, List<NewShopCarItemBean>> getGlobalPromotionCartItemAppMap() {
        return globalPromotionCartItemAppMap;
    }

    public void setGlobalPromotionCartItemAppMap(Map<String, List<NewShopCarItemBean>> globalPromotionCartItemAppMap) {
        this.globalPromotionCartItemAppMap = globalPromotionCartItemAppMap;
    }

    /**
     * Uses String keys like globalPromotionCartItemAppMap, but nothing here ensures that the two
     * maps hold the same keys.
     */
    public Map<String, List<ShopPromotion>> getGlobalPromotionMap() {
        return globalPromotionMap;
    }

    public void setGlobalPromotionMap(Map<String, List<ShopPromotion>> globalPromotionMap) {
        this.globalPromotionMap = globalPromotionMap;
    }
}
