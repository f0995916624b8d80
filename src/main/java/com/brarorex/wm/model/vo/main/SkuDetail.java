/*
 * Describes one product: id, name, summary, price, provider and content as strings, an image list
 * and a boolean flag. It is a Serializable bean with a getter and setter per field; the boolean
 * uses isSelling, following the bean naming rule for booleans.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * <p>
 * Title: WM
 * </p>
 * <p>
 * Description: 商品详情
 * </p>
 */
public class SkuDetail extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sku_id;
	private String sku_name;
	private String sku_summary;
	/**
	 * Price is a string; convert it before arithmetic, for example new BigDecimal("12.50") keeps
	 * both decimals exactly.
	 */
	private String sku_money;
	private String sku_provider;
	private String sku_content;
	/**
	 * A primitive, so it defaults to false when never set.
	 */
	private boolean selling;// 是否是引流品 true 是 false 不是

	/**
	 * Begins as an empty list, so getImgs is non-null unless setImgs passes null.
	 */
	private ArrayList<String> imgs = new ArrayList<String>();

	public boolean isSelling() {
		return selling;
	}

	public void setSelling(boolean selling) {
		this.selling = selling;
	}

	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public String getSku_name() {
		return sku_name;
	}

	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}

	public String getSku_summary() {
		return sku_summary;
	}

	public void setSku_summary(String sku_summary) {
		this.sku_summary = sku_summary;
	}

	public String getSku_money() {
		return sku_money;
	}

	public void setSku_money(String sku_money) {
		this.sku_money = sku_money;
	}

	public String getSku_provider() {
		return sku_provider;
	}

	public void setSku_provider(String sku_provider) {
		this.sku_provider = sku_provider;
	}

	public String getSku_content() {
		return sku_content;
	}

	public void setSku_content(String sku_content) {
		this.sku_content = sku_content;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}

	@Override
	public String toString() {
		// selling prints last, after imgs, regardless of field order.
		return "SkuDetail [sku_id=" + sku_id + ", sku_name=" + sku_name
				+ ", sku_summary=" + sku_summary + ", sku_money=" + sku_money
				+ ", sku_provider=" + sku_provider + ", sku_content="
				+ sku_content + ", imgs=" + imgs + ", selling=" + selling
				+ "]";
	}

}
