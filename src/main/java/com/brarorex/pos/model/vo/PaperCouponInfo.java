/*
 * Groups a list of PaperCoupon records with summary values. The counts are plain fields, not
 * computed from the list.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PaperCouponInfo implements Serializable{
	
	private String zqzke;	// 总券折扣额
	
	/**
	 * Nothing keeps this equal to zqinfos.size(), so after the list changes the count stays as
	 * last set.
	 */
	private int zqcount; 	// 电子券数量
	private int zqxzgs;	// 已选择电子券数量
	private ArrayList<PaperCoupon> zqinfos;

	public String getZqzke() {
		return zqzke;
	}
	public void setZqzke(String zqzke) {
		this.zqzke = zqzke;
	}
	public int getZqcount() {
		return zqcount;
	}
	public void setZqcount(int zqcount) {
		this.zqcount = zqcount;
	}
	public int getZqxzgs() {
		return zqxzgs;
	}
	public void setZqxzgs(int zqxzgs) {
		this.zqxzgs = zqxzgs;
	}
	public ArrayList<PaperCoupon> getZqinfos() {
		return zqinfos;
	}
	/**
	 * Stores the given list reference as is, so later changes to that list are seen through
	 * getZqinfos. The field is null until set.
	 */
	public void setZqinfos(ArrayList<PaperCoupon> zqinfos) {
		this.zqinfos = zqinfos;
	}
}
