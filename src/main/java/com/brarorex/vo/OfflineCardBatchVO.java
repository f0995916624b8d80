/*
 * Carries one coupon batch as received, with status, countdown, value and eligibility fields.
 * Flags such as ifDirect, ifObj and ifStaff are ints that read 0 when unset, while value, level
 * and expiry are kept as text. Unlike most beans here it declares no serialVersionUID, so Java
 * derives one from the class shape and adding or renaming a field changes it.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * A coupon batch of the coupon centre; cardStatus 0 can be claimed, leafSeconds counts down to its start.
 */
public class OfflineCardBatchVO implements Serializable {

	private String cardCat;// 分类 00-05
	private String cardName;
	/**
	 * An int, so an absent value reads 0, the same as the claimable state named in the class
	 * comment.
	 */
	private int cardStatus;// 领取状态
	/**
	 * A long count of seconds; for example 3725 is 1 hour, 2 minutes and 5 seconds, and 0 is also
	 * the default when unset.
	 */
	private long leafSeconds;// 距开抢秒数
	private String cardSysId;
	private String cardBillNo;
	private String cardValue;// 面值
	private String discription;// 说明
	private String expiryDate;// 有效期
	private int ifDirect;// 是否零售单
	private int ifObj;// 是否实体
	private int ifStaff;// 是否员工
	private String minLevel;// 最低等级
	private String young;
	/**
	 * Text, while percentage below is an int; the two are set separately and nothing here ties one
	 * to the other.
	 */
	private String percent;// 领取概率
	private int percentage;// 已抢百分比

	public String getCardCat() {
		return cardCat;
	}

	public void setCardCat(String cardCat) {
		this.cardCat = cardCat;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public int getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public long getLeafSeconds() {
		return leafSeconds;
	}

	public void setLeafSeconds(long leafSeconds) {
		this.leafSeconds = leafSeconds;
	}

	public String getCardSysId() {
		return cardSysId;
	}

	public void setCardSysId(String cardSysId) {
		this.cardSysId = cardSysId;
	}

	public String getCardBillNo() {
		return cardBillNo;
	}

	public void setCardBillNo(String cardBillNo) {
		this.cardBillNo = cardBillNo;
	}

	public String getCardValue() {
		return cardValue;
	}

	public void setCardValue(String cardValue) {
		this.cardValue = cardValue;
	}

	public String getDiscription() {
		return discription;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public int getIfDirect() {
		return ifDirect;
	}

	public void setIfDirect(int ifDirect) {
		this.ifDirect = ifDirect;
	}

	public int getIfObj() {
		return ifObj;
	}

	public void setIfObj(int ifObj) {
		this.ifObj = ifObj;
	}

	public int getIfStaff() {
		return ifStaff;
	}

	public void setIfStaff(int ifStaff) {
		this.ifStaff = ifStaff;
	}

	public String getMinLevel() {
		return minLevel;
	}

	public void setMinLevel(String minLevel) {
		this.minLevel = minLevel;
	}

	public String getYoung() {
		return young;
	}

	public void setYoung(String young) {
		this.young = young;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}
}
