/*
 * Holds a coupon lookup reply with an int return code, a count, the raw #-separated retqinfo
 * string and a PaperCoupon list.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.pos.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetCouponResult extends BaseEntity implements Serializable {

	private int retcode;

	// 电子券张数（可用）
	private int count;

	/**
	 * 分割符“#”
	 */
	private String retqinfo;

	private ArrayList<PaperCoupon> retqinfoBean;


	public int getRetcode() {
		return retcode;
	}


	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}


	public int getCount() {
		return count;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public String getRetqinfo() {
		return retqinfo;
	}


	public void setRetqinfo(String retqinfo) {
		this.retqinfo = retqinfo;
	}


	/**
	 * Nothing in this class derives retqinfoBean from retqinfo; the list is filled only when the
	 * JSON has a retqinfoBean key or a caller sets it.
	 */
	public ArrayList<PaperCoupon> getRetqinfoBean() {
		return retqinfoBean;
	}


	public void setRetqinfoBean(ArrayList<PaperCoupon> retqinfoBean) {
		this.retqinfoBean = retqinfoBean;
	}
}
