/*
 * Response wrapper that holds one payment parameter string in key, alongside the inherited result
 * and message; what the string means depends on the payment method chosen.
 */
package com.brarorex.wm.model.vo.order;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>Title: WM</p>
 * <p>Description: 支付参数：支付宝为订单信息串，银联为交易流水号</p>
 */
public class AliPayKey extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
