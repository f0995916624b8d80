package com.brarorex.selfpay.model;

import com.brarorex.vo.BaseEntity;

/**
 * Common part of the cashier answers: result 1 is success, any other value comes with msg.
 */
public class BaseResult extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 when the answer has no result field, and 0 is not success.
	 */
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
