/*
 * Describes one message category: a type code, title, web address parameter, icon, unread count,
 * type name and a time string.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * One message category with its unread count.
 */
public class MsgMain implements Serializable {

	/**
	 * The type code is text ("0", "1" or "2"), so compare it with equals, not ==.
	 */
	private String msgType;// 0 卡片 1 个人 2 网页
	private String title;
	private String parameter;// 网页地址
	private String iconPath;
	/**
	 * A primitive int, so a missing count reads as 0 unread.
	 */
	private int msgCount;// 未读数
	private String msgTypeName;
	/**
	 * The time is kept as preformatted text.
	 */
	private String currentTimeStr;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public String getMsgTypeName() {
		return msgTypeName;
	}

	public void setMsgTypeName(String msgTypeName) {
		this.msgTypeName = msgTypeName;
	}

	public String getCurrentTimeStr() {
		return currentTimeStr;
	}

	public void setCurrentTimeStr(String currentTimeStr) {
		this.currentTimeStr = currentTimeStr;
	}
}
