/*
 * Adds one String field to the inherited int result and msg, with a plain getter and setter and no
 * other logic.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;

/**
 * 收银员登录（userverify）的返回
 */
public class LoginEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName; // 收银员姓名

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
