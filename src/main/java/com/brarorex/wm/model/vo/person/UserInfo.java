/*
 * Keeps a user's id, session value, level, name, picture address and experience figures as public
 * text fields, each also reachable through a plain getter and setter. Because the fields are
 * public, direct assignments can skip the setters, so no setter may be relied on for side effects.
 */
package com.brarorex.wm.model.vo.person;

import com.brarorex.vo.BaseEntity;

import java.io.Serializable;

public class UserInfo  extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userid;
	public String usersession;
	public String level;
	public String username;
    public String sendcouponcard;
    public String picUrl;
    /**
     * currentExp and upExp stay text, and either may be null. Any progress ratio, such as 30 of
     * 100, needs both parsed as numbers first.
     */
    public String currentExp;// 当前经验值
    public String upExp;// 升级经验值
	
	
    public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getSendcouponcard() {
		return sendcouponcard;
	}
	public void setSendcouponcard(String sendcouponcard) {
		this.sendcouponcard = sendcouponcard;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsersession() {
		return usersession;
	}
	public void setUsersession(String usersession) {
		this.usersession = usersession;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCurrentExp() {
		return currentExp;
	}

	public void setCurrentExp(String currentExp) {
		this.currentExp = currentExp;
	}

	public String getUpExp() {
		return upExp;
	}

	public void setUpExp(String upExp) {
		this.upExp = upExp;
	}

	@Override
	public String toString() {
		// Prints usersession in full, so the session value appears wherever this string is logged.
		return "UserInfo [userid=" + userid + ", usersession=" + usersession + ", level=" + level + ", username="
				+ username + ", sendcouponcard=" + sendcouponcard + ", picUrl=" + picUrl + ", currentExp=" + currentExp
				+ ", upExp=" + upExp + "]";
	}

}
