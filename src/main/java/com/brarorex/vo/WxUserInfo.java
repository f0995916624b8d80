/*
 * Holds a WeChat open id and nickname. WxInfoReq carries this as JSON in its data field when its
 * code is 2.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * WeChat account linked to a login.
 */
public class WxUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String openId;
	private String nickname;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
