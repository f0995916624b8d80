/*
 * Holds one membership rights card owned by a user: the user and card ids, the name, the icon and
 * the status. All fields are private Strings with plain accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;

//会员权利卡
public class RightCard implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape. Changing the
	 * fields can stop older serialized copies from being read back.
	 */
	private String userId;// 用户ID
	private String rightsCardName;// 权利卡名称
	private String rightsCardIcon;// 权利卡图片
	/**
	 * The status is text, so compare it with equals("1") or equals("2") rather than ==.
	 */
	private String rightsCardStatus;// 权利卡状态,1 购买  2 预销售
	private String rightsCardId;// 权利卡ID
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRightsCardName() {
		return rightsCardName;
	}
	public void setRightsCardName(String rightsCardName) {
		this.rightsCardName = rightsCardName;
	}
	public String getRightsCardIcon() {
		return rightsCardIcon;
	}
	public void setRightsCardIcon(String rightsCardIcon) {
		this.rightsCardIcon = rightsCardIcon;
	}
	public String getRightsCardStatus() {
		return rightsCardStatus;
	}
	public void setRightsCardStatus(String rightsCardStatus) {
		this.rightsCardStatus = rightsCardStatus;
	}
	public String getRightsCardId() {
		return rightsCardId;
	}
	public void setRightsCardId(String rightsCardId) {
		this.rightsCardId = rightsCardId;
	}
}
