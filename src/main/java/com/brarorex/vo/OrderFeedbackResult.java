/*
 * Holds the reply to a feedback submission as two text fields, result and msg, on top of
 * BaseEntity.
 */
package com.brarorex.vo;

/**
 * 订单反馈提交结果
 */
public class OrderFeedbackResult extends BaseEntity {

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
}
