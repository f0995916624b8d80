package com.brarorex.vo;

/**
 * Answer with a flag ("1" success, "2" account data needed) and a message.
 */
public class FlagMsg extends BaseEntity {

	/**
	 * flag is a String, not a number, so hold its codes as text such as "1".
	 */
	private String flag;
	private String msg;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
