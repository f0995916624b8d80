/*
 * Describes one rights card face: its id, name and cover URL, plus three 0/1 int flags for sale,
 * gift and classic status. All members are private with plain accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;

//会员权利卡类别
public class RightCardFace implements Serializable {
	private String cardId;// 卡ID
	private String cardName;// 卡名称
	/**
	 * Holds the cover URL exactly as supplied; nothing here checks it.
	 */
	private String picUrl;// 卡封面url
	/**
	 * The flags are primitive ints, so an unset flag reads as 0, which these codes treat as "no".
	 */
	private int    isSale;// 是否可出售,1 是 0 否
	private int    isSet;// 是否可赠送,1 是 0 否
	private int    isClasses;// 是否可经典,1 是 0 否
	
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public int getIsSale() {
		return isSale;
	}
	public void setIsSale(int isSale) {
		this.isSale = isSale;
	}
	public int getIsSet() {
		return isSet;
	}
	public void setIsSet(int isSet) {
		this.isSet = isSet;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public int getIsClasses() {
		return isClasses;
	}
	public void setIsClasses(int isClasses) {
		this.isClasses = isClasses;
	}
}
