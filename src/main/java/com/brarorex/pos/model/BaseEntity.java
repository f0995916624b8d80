/*
 * Layers an int result and a String msg over the app-wide vo.BaseEntity, which has the same simple
 * name, hence the qualified extends; Bill, LoginEntity and other cashier replies inherit both.
 */
package com.brarorex.pos.model;

import java.io.Serializable;

/**
 * 收银接口返回的公共字段：result 为 1 表示成功，其它值时 msg 为提示信息
 */
public class BaseEntity extends com.brarorex.vo.BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int result;
	private String msg;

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
}
