/*
 * Pay request reply. It inherits status and status_info from PostBase and adds data, a PayKey
 * holding the pay string, which is null until set.
 */
package com.brarorex.fw.data.model.payresult;

import com.brarorex.fw.model.vo.PostBase;
import com.brarorex.fw.model.vo.order.PayKey;
import java.io.Serializable;

/**
 * 支付请求的返回：status 为 "success" 时 data.key 为支付串
 */
public class PayResponse extends PostBase implements Serializable {

	private static final long serialVersionUID = 1L;
	private PayKey data;

	public PayKey getData() {
		return data;
	}

	public void setData(PayKey data) {
		this.data = data;
	}
}
