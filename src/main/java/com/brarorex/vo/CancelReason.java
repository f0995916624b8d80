/*
 * Carries the reasons offered when cancelling an order, as a list of strings, alongside
 * BaseEntity's error.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * 取消订单的原因列表
 */
public class CancelReason extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private List<String> reason;

	public List<String> getReason() {
		return reason;
	}

	public void setReason(List<String> reason) {
		this.reason = reason;
	}
}
