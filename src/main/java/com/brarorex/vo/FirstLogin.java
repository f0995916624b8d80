package com.brarorex.vo;

/**
 * Answer of first login and registration: result 1 with the logged-in user in usermain.
 */
public class FirstLogin extends BaseEntity {
	/**
	 * result is a primitive int, so it reads 0, not 1, when never set. usermain may stay null.
	 */
	private int result;
	private String msg;
	private UserInfo usermain;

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

	public UserInfo getUsermain() {
		return usermain;
	}

	public void setUsermain(UserInfo usermain) {
		this.usermain = usermain;
	}
}
