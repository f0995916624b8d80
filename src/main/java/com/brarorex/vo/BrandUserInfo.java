package com.brarorex.vo;

/**
 * Invite QR code of the mini-program: code 1 with the picture at url.
 */
public class BrandUserInfo extends BaseEntity {
	/**
	 * Success here is code 1, not result; url only holds the picture then.
	 */
	private int code;
	private String msg;
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
