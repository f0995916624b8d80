package com.brarorex.vo;

import java.io.Serializable;

/**
 * Parent of the answer beans. Both request stacks read getError().getText(): null means success,
 * "用户未登录" an expired login, any other text an error to show.
 */
public class BaseEntity implements Serializable {

	private String response;
	/**
	 * Starts non-null, so getError().getText() does not throw on a fresh bean.
	 */
	private ErrorInfo error = new ErrorInfo();

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public ErrorInfo getError() {
		return error;
	}

	public void setError(ErrorInfo error) {
		// Null is replaced by an empty ErrorInfo, keeping getError() non-null; its null text then
		// reads as success.
		this.error = error == null ? new ErrorInfo() : error;
	}

	public static class ErrorInfo implements Serializable {
		private String text;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
