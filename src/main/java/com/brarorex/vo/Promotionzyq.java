/*
 * Describes one promotion rule attached to a product. columnId picks the rule kind, and presents
 * holds the gift items. Scalar fields are private and reached only through plain accessors.
 */
package com.brarorex.vo;

import java.util.ArrayList;
import java.util.List;

public class Promotionzyq {
	private String productId; // 满减商品编号
	private String ruleId; // 满减编号
	private String promotionsInfo; // value值
	/**
	 * Can be 0 or 1.
	 */
	private int promotionOneForOne; // 是否等量计费1.是。0:不是
	private int columnId; // 	1：满减		2：加价购		3：满赠
	/**
	 * Kept as a String rather than a 0/1 int, so compare it as text.
	 */
	private String isShowRule; //是否显示规则
	/**
	 * Starts as an empty list, so getPresents() returns a list you can add to. It becomes null
	 * only if setPresents(null) is called.
	 */
	private List<Present> presents = new ArrayList<Present>();
	/**
	 * The existing comment says that 1 means the promotion applies once for each multiple of X.
	 */
	private int promotionRange; 	//是否等量计费 1：X的倍数生效一次促销  0：无等量计费
	
	public String getIsShowRule() {
		return isShowRule;
	}
	public void setIsShowRule(String isShowRule) {
		this.isShowRule = isShowRule;
	}
	public int getPromotionOneForOne() {
		return promotionOneForOne;
	}
	public void setPromotionOneForOne(int promotionOneForOne) {
		this.promotionOneForOne = promotionOneForOne;
	}
	public String getPromotionsInfo() {
		return promotionsInfo;
	}
	public void setPromotionsInfo(String promotionsInfo) {
		this.promotionsInfo = promotionsInfo;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getRuleId() {
		return ruleId;
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public List<Present> getPresents() {
		return presents;
	}
	public void setPresents(List<Present> presents) {
		this.presents = presents;
	}
	public int getColumnId() {
		return columnId;
	}
	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
	
	public int getPromotionRange() {
		return promotionRange;
	}
	public void setPromotionRange(int promotionRange) {
		this.promotionRange = promotionRange;
	}
}
