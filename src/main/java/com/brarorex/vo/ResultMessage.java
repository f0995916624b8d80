package com.brarorex.vo;

/**
 * Answer of the phone-binding calls: result true on success, msg the text to show.
 */
public class ResultMessage extends BaseEntity {
	/**
	 * A boolean, so an answer without a result field reads as false, the failure case.
	 */
	private boolean result;
	private String msg;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
