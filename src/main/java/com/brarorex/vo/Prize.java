/*
 * Holds a prize outcome on BaseEntity: a won flag, an int code and a message.
 */
package com.brarorex.vo;

import java.io.Serializable;

public class Prize extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean isWon;
	public int code;
	public String msg;
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * JavaBean boolean naming makes bean tools see this property as "won", not "isWon".
	 */
	public boolean isWon() {
		return isWon;
	}
	public void setWon(boolean isWon) {
		this.isWon = isWon;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	
	
	
}
