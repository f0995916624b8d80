/*
 * Describes one promotion rule: id, title, description, a flag for showing its rule, and the list
 * of presents tied to it.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 促销规则（满赠 / 加价购 / 品类优惠）
 */
public class ShopPromotion implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String description;
	/**
	 * A string flag, so it is compared with the text "1" rather than a number.
	 */
	private String isShowRule;//1 显示规则
	/**
	 * Starts null, unlike the lists given an empty default elsewhere, so check before iterating;
	 * Present must be serializable for a filled rule to serialize.
	 */
	private List<Present> presents;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsShowRule() {
		return isShowRule;
	}

	public void setIsShowRule(String isShowRule) {
		this.isShowRule = isShowRule;
	}

	public List<Present> getPresents() {
		return presents;
	}

	public void setPresents(List<Present> presents) {
		this.presents = presents;
	}
}
