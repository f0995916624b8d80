package com.brarorex.vo;

import java.util.ArrayList;

/**
 * Answer of the property service: code 1 is success, msg the text to show, data the rooms.
 */
public class HomeRoomList extends BaseEntity {

	/**
	 * code is a primitive int, so it reads 0, not 1, when never set. data may be null.
	 */
	private int code;
	private String msg;
	private ArrayList<HomeRoom> data;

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

	public ArrayList<HomeRoom> getData() {
		return data;
	}

	public void setData(ArrayList<HomeRoom> data) {
		this.data = data;
	}
}
