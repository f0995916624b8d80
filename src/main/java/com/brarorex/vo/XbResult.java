/*
 * Holds one treasure draw outcome as an int flag and a prize name, both stored as sent. An unset
 * type stays 0, which does not mean a win.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 寻宝抽奖结果（marketing/treasure/draw）：type 1 中奖，name 为奖品名称。
 */
public class XbResult extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;	//1 中奖
	private String name;	//奖品名称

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
