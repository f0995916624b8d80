/*
 * Prize detail of one shake-to-win record: win time, title, usage notes, pickup place, prize type,
 * claim status and validity text.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 摇一摇奖品详情（shooks/wonDetail）。
 */
public class ShakeGoodsDetail extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date createtime;	//中奖时间
	private String title;	//奖品名称
	private String explain;	//使用说明
	private String place;	//领取地点
	private int type;	//奖品类型：0 实物，1 优惠券
	/**
	 * Same claim status as in the list record, again a string, whereas type is an int, so the two
	 * flags are compared differently.
	 */
	private String issend;	//领取状态
	/**
	 * Validity is free text, not a Date like createtime, so it is kept as received and not parsed
	 * here.
	 */
	private String valid;	//有效期/领取时间

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIssend() {
		return issend;
	}

	public void setIssend(String issend) {
		this.issend = issend;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

}
