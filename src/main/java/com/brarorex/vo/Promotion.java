/*
 * Holds a product's promotion state: integer flags for gift, discount, flash-sale, purchase-limit
 * and multi-spec status, and one list of PromotionsInfo entries for each promotion kind. Every
 * field except membership is public and also has a getter and setter, so callers can use either
 * path. The accessors only read and assign, with no checks or copying.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

public class Promotion extends BaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public int isGift;//是否是赠品：1.是。0.不是
	public int isDiscount;//是否是折扣：1.是。0.不是
	/**
	 * Despite its name, this field holds a 0/1 flag like isGift and isDiscount, not a type code.
	 */
	public int purchaseType;//是否是秒杀：1.是。0.不是
	public int zeroLimit;//是否限购：1.是。0.不是
	/**
	 * Only values 1 to 4 have a meaning. An unset field reads as 0, which matches none of them.
	 */
	public int limitType;//限购类型：1:活动单次限购X  2:活动周期内可购买X  3:全部单次限购X 4:全部周期内限购X 
	public int specialProduct;//是否是多规格商品：1.是。0.不是
	/**
	 * This is the only private field, so it can be reached only through getMembership and
	 * setMembership.
	 */
	private String membership;//当PromotionsInfo对象多个的时候，用的默认值
	/**
	 * None of the three lists has an initializer. Each stays null until its setter runs, so check
	 * for null before iterating.
	 */
	public List<PromotionsInfo> productGiftsList;//礼物赠品
	public List<PromotionsInfo> searchDiscountList;//折扣
	public List<PromotionsInfo> searchPurchaseList;//秒杀
	public String getMembership() {
		return membership;
	}
	public void setMembership(String membership) {
		this.membership = membership;
	}
	public int getIsGift() {
		return isGift;
	}
	public void setIsGift(int isGift) {
		this.isGift = isGift;
	}
	public int getIsDiscount() {
		return isDiscount;
	}
	public void setIsDiscount(int isDiscount) {
		this.isDiscount = isDiscount;
	}
	public int getPurchaseType() {
		return purchaseType;
	}
	public void setPurchaseType(int purchaseType) {
		this.purchaseType = purchaseType;
	}
	public int getZeroLimit() {
		return zeroLimit;
	}
	public void setZeroLimit(int zeroLimit) {
		this.zeroLimit = zeroLimit;
	}
	public int getLimitType() {
		return limitType;
	}
	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}
	
	public List<PromotionsInfo> getProductGiftsList() {
		return productGiftsList;
	}
	public void setProductGiftsList(List<PromotionsInfo> productGiftsList) {
		this.productGiftsList = productGiftsList;
	}
	public List<PromotionsInfo> getSearchDiscountList() {
		return searchDiscountList;
	}
	public void setSearchDiscountList(List<PromotionsInfo> searchDiscountList) {
		this.searchDiscountList = searchDiscountList;
	}
	public List<PromotionsInfo> getSearchPurchaseList() {
		return searchPurchaseList;
	}
	public void setSearchPurchaseList(List<PromotionsInfo> searchPurchaseList) {
		this.searchPurchaseList = searchPurchaseList;
	}
	public int getSpecialProduct() {
		return specialProduct;
	}
	public void setSpecialProduct(int specialProduct) {
		this.specialProduct = specialProduct;
	}

}
