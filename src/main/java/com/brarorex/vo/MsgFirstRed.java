/*
 * Holds a single message red-dot flag as a boxed Boolean.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 消息红点：isshow为true时显示
 */
public class MsgFirstRed extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so it may be null, and unboxing a null value throws NullPointerException.
	 */
	private Boolean isshow;

	public Boolean getIsshow() {
		return isshow;
	}

	public void setIsshow(Boolean isshow) {
		this.isshow = isshow;
	}
}
