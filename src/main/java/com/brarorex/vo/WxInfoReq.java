package com.brarorex.vo;

/**
 * Answer of the WeChat/QQ authorize and bind calls: code 1 logged in (data a UserInfo), 2 not bound yet (data a WxUserInfo).
 */
public class WxInfoReq extends BaseEntity {
	private int code;
	private String msg;
	/**
	 * Raw JSON text: parse it as UserInfo when code is 1, as WxUserInfo when code is 2.
	 */
	private String data;// JSON

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
