/*
 * Describes one cart line with its pricing and promotion data, and nests further lines of the same
 * type: the over-limit part, the presents and the lines grouped per promotion key. Scalars are
 * mostly text, so amounts and prices such as "3" and "9.90" must be parsed by readers, while
 * checked and sellable are real booleans and isSpecial is an int. Every reference field starts
 * null, and each getter hands back the stored list or map itself, so edits made through it change
 * this bean.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 购物车中的一件商品及其促销信息
 */
public class NewShopCarItemBean implements Serializable {

	/**
	 * Kept at 1; changing it stops items serialized under the old value from loading.
	 */
	private static final long serialVersionUID = 1L;
	private String productid;
	private String amount;//数量
	private String productName;
	private String unitPrice;
	private String picSpec;//图片
	private String totalPrice;
	/**
	 * Defaults to false, so a new item stays unselected until setChecked(true) is called.
	 */
	private boolean checked;
	private boolean sellable;//可售
	/**
	 * Held as text, so compare with "1".equals(isGift), which also gives false when the field is
	 * null.
	 */
	private String isGift;//1 赠品 3 加价购商品
	private String isDiscount;//1 参与品类优惠
	/**
	 * Unlike the text flags beside it this is an int, so an unset value reads 0, the same as not
	 * special, and it is compared with == rather than equals.
	 */
	private int isSpecial;//1 特价
	private String isZZPrice;//1 超出限购部分恢复原价
	/**
	 * One text field carries several codes, so readers compare it with equals against each code in
	 * turn rather than testing for a single one.
	 */
	private String limitType;//1 限购 3/4 限量特价
	private Attributes attributes;
	/**
	 * Same type as the enclosing class, so an item can carry a second item; Java serialization
	 * follows this link recursively, together with presentItems and the map values.
	 */
	private NewShopCarItemBean productZZLimitCartItem;//超出限购、按原价计的部分
	private ProductDiscount productDiscountObj;//单品优惠
	private ProductLimit productLimit;
	private ProductLimit productZZLimit;
	private SpecialPrice specialPrice;
	private List<NewShopCarItemBean> presentItems;//赠品和加价购商品
	/**
	 * Keyed by promotion kind, with a list per key, so a missing key and an empty list are two
	 * different cases that readers must both handle.
	 */
	private Map<String, List<Promotionzyq>> promotionsList;//MANJIAN / MANZENG / JIAJIAGOU
	private Map<String, List<ShopPromotion>> promotionAttributeMap;
	/**
	 * Holds further NewShopCarItemBean lists per key, which makes the cart a tree of items rather
	 * than a flat list.
	 */
	private Map<String, List<NewShopCarItemBean>> promotionCartItemAppMap;
	private Map<String, List<GiftErrorCueMap>> giftErrorCueMap;//cue: 已失效的赠品
	private List<CategoryRuleView> categoryRuleViewList;

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getPicSpec() {
		return picSpec;
	}

	public void setPicSpec(String picSpec) {
		this.picSpec = picSpec;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isSellable() {
		return sellable;
	}

	public void setSellable(boolean sellable) {
		this.sellable = sellable;
	}

	public String getIsGift() {
		return isGift;
	}

	public void setIsGift(String isGift) {
		this.isGift = isGift;
	}

	public String getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public int getIsSpecial() {
		return isSpecial;
	}

	public void setIsSpecial(int isSpecial) {
		this.isSpecial = isSpecial;
	}

	public String getIsZZPrice() {
		return isZZPrice;
	}

	public void setIsZZPrice(String isZZPrice) {
		this.isZZPrice = isZZPrice;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}

	public NewShopCarItemBean getProductZZLimitCartItem() {
		return productZZLimitCartItem;
	}

	public void setProductZZLimitCartItem(NewShopCarItemBean productZZLimitCartItem) {
		this.productZZLimitCartItem = productZZLimitCartItem;
	}

	public ProductDiscount getProductDiscountObj() {
		return productDiscountObj;
	}

	public void setProductDiscountObj(ProductDiscount productDiscountObj) {
		this.productDiscountObj = productDiscountObj;
	}

	public ProductLimit getProductLimit() {
		return productLimit;
	}

	public void setProductLimit(ProductLimit productLimit) {
		this.productLimit = productLimit;
	}

	public ProductLimit getProductZZLimit() {
		return productZZLimit;
	}

	public void setProductZZLimit(ProductLimit productZZLimit) {
		this.productZZLimit = productZZLimit;
	}

	public SpecialPrice getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(SpecialPrice specialPrice) {
		this.specialPrice = specialPrice;
	}

	public List<NewShopCarItemBean> getPresentItems() {
		return presentItems;
	}

	public void setPresentItems(List<NewShopCarItemBean> presentItems) {
		this.presentItems = presentItems;
	}

	public Map<String, List<Promotionzyq>> getPromotionsList() {
		return promotionsList;
	}

	public void setPromotionsList(Map<String, List<Promotionzyq>> promotionsList) {
		this.promotionsList = promotionsList;
	}

	public Map<String, List<ShopPromotion>> getPromotionAttributeMap() {
		return promotionAttributeMap;
	}

	public void setPromotionAttributeMap(Map<String, List<ShopPromotion>> promotionAttributeMap) {
		this.promotionAttributeMap = promotionAttributeMap;
	}

	public Map<String, List<NewShopCarItemBean>> getPromotionCartItemAppMap() {
		return promotionCartItemAppMap;
	}

	public void setPromotionCartItemAppMap(Map<String, List<NewShopCarItemBean>> promotionCartItemAppMap) {
		this.promotionCartItemAppMap = promotionCartItemAppMap;
	}

	public Map<String, List<GiftErrorCueMap>> getGiftErrorCueMap() {
		return giftErrorCueMap;
	}

	public void setGiftErrorCueMap(Map<String, List<GiftErrorCueMap>> giftErrorCueMap) {
		this.giftErrorCueMap = giftErrorCueMap;
	}

	public List<CategoryRuleView> getCategoryRuleViewList() {
		return categoryRuleViewList;
	}

	public void setCategoryRuleViewList(List<CategoryRuleView> categoryRuleViewList) {
		this.categoryRuleViewList = categoryRuleViewList;
	}
}
