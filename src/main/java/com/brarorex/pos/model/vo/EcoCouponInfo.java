/*
 * Groups the electronic coupons of an order reply: two int counts, a total-discount string, and
 * the list of EcoCoupon entries that fastjson builds from the dqinfos array.
 */
package com.brarorex.pos.model.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class EcoCouponInfo implements Serializable {

	// 电子券张数（可用）
	private int dqcount;

	// 电子券张数（可选）
	private int dqxzgs;

	// 电子券总折扣额
	private String dqzke;

	/**
	 * 分割符“#” 编号#券id序列#面额#优惠卷剩余金额#状态#进销存号#备用"
	 */
	private ArrayList<EcoCoupon> dqinfos;

	public String getDqzke() {
		return dqzke;
	}

	public void setDqzke(String dqzke) {
		this.dqzke = dqzke;
	}

	public int getDqcount() {
		return dqcount;
	}

	public void setDqcount(int dqcount) {
		this.dqcount = dqcount;
	}

	public int getDqxzgs() {
		return dqxzgs;
	}

	public void setDqxzgs(int dqxzgs) {
		this.dqxzgs = dqxzgs;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this object; it is null when the
	 * key was absent.
	 */
	public ArrayList<EcoCoupon> getDqinfos() {
		return dqinfos;
	}

	public void setDqinfos(ArrayList<EcoCoupon> dqinfos) {
		this.dqinfos = dqinfos;
	}
}
