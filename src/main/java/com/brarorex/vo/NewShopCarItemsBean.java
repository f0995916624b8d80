/*
 * Groups the cart lines of one seller under its id and name, with a selection flag and promotion
 * maps keyed by string. The same two promotion map types also sit on each NewShopCarItemBean, so
 * promotion data can live at store level, item level or both.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 购物车中一个门店的商品
 */
public class NewShopCarItemsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sellerId;
	private String sellerName;
	/**
	 * Null until set; the getter returns this same list, so adding to it changes the bean.
	 */
	private List<NewShopCarItemBean> cartItem;
	/**
	 * Starts false, and nothing here keeps it in step with the checked flags of the items in
	 * cartItem.
	 */
	private boolean checked;
	private Map<String, List<ShopPromotion>> promotionAttributeMap;
	private Map<String, List<NewShopCarItemBean>> promotionCartItemAppMap;

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public List<NewShopCarItemBean> getCartItem() {
		return cartItem;
	}

	public void setCartItem(List<NewShopCarItemBean> cartItem) {
		this.cartItem = cartItem;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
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
}
