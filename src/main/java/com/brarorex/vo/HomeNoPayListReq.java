package com.brarorex.vo;

import java.util.ArrayList;

/**
 * Answer of the property service: code 1 is success, msg the text to show, data the unpaid fees per room.
 */
public class HomeNoPayListReq extends BaseEntity {

	private int code;
	private String msg;
	/**
	 * Each element is a HomeForPayItem per room, not a HomeNoPayList. code reads 0 until it is
	 * set.
	 */
	private ArrayList<HomeForPayItem> data;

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

	public ArrayList<HomeForPayItem> getData() {
		return data;
	}

	public void setData(ArrayList<HomeForPayItem> data) {
		this.data = data;
	}
}
