/*
 * One won prize in the shake-to-win record list: record id, claim status, prize type, title and
 * win time.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 摇一摇中奖记录中的一条（shooks/wonList）。
 */
public class ShakeGoods implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;	//记录ID
	/**
	 * Kept as text although its values are numeric, so compare it with string literals; type below
	 * is an int by contrast.
	 */
	private String issend;	//领取状态：0 未领取，1 已领取，-1 仅展示
	private int type;	//奖品类型：0 实物，1 优惠券
	private String title;	//奖品名称
	/**
	 * A mutable Date that the getter returns as the same instance, so changing the returned object
	 * changes this record.
	 */
	private Date createtime;	//中奖时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIssend() {
		return issend;
	}

	public void setIssend(String issend) {
		this.issend = issend;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

}
