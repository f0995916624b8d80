package com.brarorex.vo;

/**
 * Whether a member has an ID number on file: hasIdNo is "true" or "false".
 */
public class HasIdNo extends BaseEntity {
	private int result;
	private String msg;
	/**
	 * hasIdNo is text, not a boolean. Boolean.parseBoolean reads any other text, or null, as
	 * false.
	 */
	private String hasIdNo;// "true"/"false"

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

	public String getHasIdNo() {
		return hasIdNo;
	}

	public void setHasIdNo(String hasIdNo) {
		this.hasIdNo = hasIdNo;
	}
}
