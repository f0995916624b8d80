package com.brarorex.vo;

/**
 * Answer of a new offline member card: result 1 with the user (JSON) in userMain; 4 the phone is taken.
 */
public class AddCrmCard extends BaseEntity {
	private int result;
	private String msg;
	/**
	 * Raw JSON that the caller parses; it only carries a user when result is 1.
	 */
	private String userMain;// JSON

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

	public String getUserMain() {
		return userMain;
	}

	public void setUserMain(String userMain) {
		this.userMain = userMain;
	}
}
