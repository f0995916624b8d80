/*
 * Wraps a brand member list answer: an int result that is 1 on success, a message, and the
 * MemberBrand entries.
 */
package com.brarorex.vo;

import java.util.ArrayList;

/**
 * Answer of the brand member lists: result 1 is success.
 */
public class MemberBrandList extends BaseEntity {

	/**
	 * Defaults to 0 when never set, which is not the success value 1.
	 */
	private int result;
	private String msg;
	private ArrayList<MemberBrand> data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<MemberBrand> getData() {
		return data;
	}

	public void setData(ArrayList<MemberBrand> data) {
		this.data = data;
	}
}
