/*
 * Wraps the Youzan coupon list answer: a code and message, a total count, and the coupons of this
 * answer.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Answer of the Youzan coupon list: code 200 is success.
 */
public class YouzanCouponReq extends BaseEntity {

	private int code;
	private String msg;
	/**
	 * Set on its own and not derived from data, so it need not equal data's size.
	 */
	private int total;
	private List<YouzanCoupon> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<YouzanCoupon> getData() {
		return data;
	}

	public void setData(List<YouzanCoupon> data) {
		this.data = data;
	}
}
