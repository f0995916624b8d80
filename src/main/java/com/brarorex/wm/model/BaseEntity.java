/*
 * Holds the result and message that server answers share. result is kept as text, so a success
 * check must compare it to the string "1".
 */
package com.brarorex.wm.model;

import java.io.Serializable;

/**
 * 服务器返回的公共字段：result为"1"表示成功，msg为提示信息
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String msg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		// Prints only these two fields, so a subclass that does not override it logs nothing else.
		return "BaseEntity [result=" + result + ", msg=" + msg + "]";
	}

}
