/*
 * Holds one of the user's coupons as text fields only: its numbers, barcode, name, value,
 * description, expiry and use state. No serialVersionUID is declared, so Java computes one from
 * the class shape.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One offline coupon of the user.
 */
public class OfflineCardSimpleVO implements Serializable {

	private String cardNo;
	private String cardBillNo;
	private String cardSysId;
	private String cardQNo;
	/**
	 * Kept as text, so leading zeros survive where a numeric type would drop them.
	 */
	private String barCode;
	private String cardName;
	/**
	 * Face value as text; callers parse it before any arithmetic.
	 */
	private String cardValue;
	private String discription;
	private String expiryDate;
	/**
	 * Text state, so readers compare strings; null means the field was never set.
	 */
	private String flag;// 使用状态

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardBillNo() {
		return cardBillNo;
	}

	public void setCardBillNo(String cardBillNo) {
		this.cardBillNo = cardBillNo;
	}

	public String getCardSysId() {
		return cardSysId;
	}

	public void setCardSysId(String cardSysId) {
		this.cardSysId = cardSysId;
	}

	public String getCardQNo() {
		return cardQNo;
	}

	public void setCardQNo(String cardQNo) {
		this.cardQNo = cardQNo;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
