/*
 * Wraps the bound car list: flag gives the status, msg the text and data the cars, next to
 * BaseEntity's error.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * Answer of the bound car list: flag 1 is success.
 */
public class BindCarListReq extends BaseEntity {

	/**
	 * An int, so an unset value reads as 0, which is not success.
	 */
	private int flag;
	private String msg;
	private List<BindCar> data;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<BindCar> getData() {
		return data;
	}

	public void setData(List<BindCar> data) {
		this.data = data;
	}
}
