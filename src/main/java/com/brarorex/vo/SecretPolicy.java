/*
 * Carries the privacy policy answer: a result code, the policy text and a version string.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 隐私政策：result为1时显示conent（服务端字段名即conent）
 */
public class SecretPolicy extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int result;
	private String conent;
	/**
	 * The version is kept as text, so any comparison with another version is a string comparison
	 * unless the caller parses it.
	 */
	private String version;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getConent() {
		return conent;
	}

	public void setConent(String conent) {
		this.conent = conent;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
