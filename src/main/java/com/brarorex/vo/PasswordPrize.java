/*
 * Holds the reply to a code-for-gift request in two ints and two strings, on top of BaseEntity. An
 * unset flag reads 0, the same as the failure value, so a reply missing that field looks like a
 * failure.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 口令换礼结果（red/varify）：flag 0 失败（msg），否则 type 1 为无奖品，其余中奖 name。
 */
public class PasswordPrize extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int flag;	//0 失败
	private String msg;	//提示
	private int type;	//1 无奖品
	private String name;	//奖品名称

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
