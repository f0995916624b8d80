/*
 * Serializable product record holding an id, title, image path, prompt message, a sellable flag, a
 * nested ShowPrice, and optional promotion and sale information. MallShop extends it without
 * adding fields, so both are read through the same getters.
 */
package com.brarorex.mall.bean;

import com.brarorex.vo.Promotion;
import com.brarorex.vo.SaleItem;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品：showPrice为显示价格，promotion.membership为"1"时有会员价
 */
public class SimplePorduct implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 显示价格（元）
	 */
	public static class ShowPrice implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Held as a double, so decimal amounts such as 19.9 are approximated rather than stored
		 * exactly.
		 */
		private double priceValue;

		public double getPriceValue() {
			return priceValue;
		}

		public void setPriceValue(double priceValue) {
			this.priceValue = priceValue;
		}
	}

	private String id;
	private String title;
	private String pic270;
	private String promptMessage;
	/**
	 * Stays false until set, so a record whose setter never runs reads as not sellable.
	 */
	private boolean sellable;
	/**
	 * A nested object rather than a plain number. It is null until set, so callers must check it
	 * before reaching getPriceValue.
	 */
	private ShowPrice showPrice;
	private Promotion promotion;
	private List<SaleItem> saleInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic270() {
		return pic270;
	}

	public void setPic270(String pic270) {
		this.pic270 = pic270;
	}

	public String getPromptMessage() {
		return promptMessage;
	}

	public void setPromptMessage(String promptMessage) {
		this.promptMessage = promptMessage;
	}

	public boolean isSellable() {
		return sellable;
	}

	public void setSellable(boolean sellable) {
		this.sellable = sellable;
	}

	public ShowPrice getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(ShowPrice showPrice) {
		this.showPrice = showPrice;
	}

	public Promotion getPromotion() {
		return promotion;
	}

	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public List<SaleItem> getSaleInfo() {
		return saleInfo;
	}

	public void setSaleInfo(List<SaleItem> saleInfo) {
		this.saleInfo = saleInfo;
	}
}
