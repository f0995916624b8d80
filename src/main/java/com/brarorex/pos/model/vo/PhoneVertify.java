/*
 * Extends the app-wide vo.BaseEntity rather than the cashier one, so it declares its own retcode
 * and msg, and its result is a String where the cashier BaseEntity's result is an int.
 */
package com.brarorex.pos.model.vo;

import com.brarorex.vo.BaseEntity;

import java.io.Serializable;

/**
 * 发送注册验证码（phonevertify）的返回：retcode 为 1 表示已发送，result 为短信流水号（注册时回传）
 */
public class PhoneVertify extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int retcode;
	private String result; // 短信流水号
	private String msg;

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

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

}
