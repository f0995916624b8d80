package com.brarorex.vo;

import java.io.Serializable;

/**
 * A user found by phone and SMS code, to be invited to the family card.
 */
public class FamilyMember implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * No field is checked or defaulted here, so each getter returns null until its setter runs.
	 */
	private String userId;
	private String userName;
	private String avatar;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
