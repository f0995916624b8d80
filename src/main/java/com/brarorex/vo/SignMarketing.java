package com.brarorex.vo;

import java.io.Serializable;

/**
 * Reward notice after signing in: shown when isremind is 1, links to url.
 */
public class SignMarketing implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int, so a missing isremind reads as 0 and the notice stays hidden.
	 */
	private int isremind;
	private String msg;
	private String url;

	public int getIsremind() {
		return isremind;
	}

	public void setIsremind(int isremind) {
		this.isremind = isremind;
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
