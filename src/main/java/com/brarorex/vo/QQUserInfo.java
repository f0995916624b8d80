/*
 * Holds a QQ account's openid and nickname as text, both null until set; only these two fields
 * travel with the bean.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * QQ account linked to a login.
 */
public class QQUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String openid;
	private String nickname;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
