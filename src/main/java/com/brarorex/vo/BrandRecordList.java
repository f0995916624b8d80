/*
 * Wraps the value records answer: result gives the status, msg the text and data the BrandRecord
 * list.
 */
package com.brarorex.vo;

import java.util.ArrayList;

/**
 * Answer of the brand value records: result 1 is success.
 */
public class BrandRecordList extends BaseEntity {

	private int result;
	private String msg;
	/**
	 * Stays null until set, so check it before iterating.
	 */
	private ArrayList<BrandRecord> data;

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

	public ArrayList<BrandRecord> getData() {
		return data;
	}

	public void setData(ArrayList<BrandRecord> data) {
		this.data = data;
	}
}
