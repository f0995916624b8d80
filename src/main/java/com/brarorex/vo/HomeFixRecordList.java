package com.brarorex.vo;

import java.util.ArrayList;

/**
 * Answer of the property service: code 1 is success, msg the text to show, data the repair, complaint or suggestion records.
 */
public class HomeFixRecordList extends BaseEntity {

	/**
	 * An unset code reads 0, not the success value 1, so a missing code is never taken for
	 * success.
	 */
	private int code;
	private String msg;
	private ArrayList<HomeFixRecord> data;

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

	public ArrayList<HomeFixRecord> getData() {
		return data;
	}

	public void setData(ArrayList<HomeFixRecord> data) {
		this.data = data;
	}
}
