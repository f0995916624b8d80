/*
 * Holds the prize information of a shake: the prize name and an int type.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 摇一摇中奖信息（Prize.msg 里的 JSON），BingoDialog 显示。
 */
public class Msg implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;	//奖品名称
	/**
	 * An unset type reads as 0, the physical-prize case.
	 */
	private int type;	//奖品类型：0 实物，1 优惠券

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
