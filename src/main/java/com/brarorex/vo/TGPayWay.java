/*
 * Holds only the payment way list, which starts null until set, so check before iterating.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 团购支付方式列表（payway，TGPayWayParser 只留 paytype 为 "2" 的）。
 */
public class TGPayWay extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PayWay> list;	//支付方式

	public List<PayWay> getList() {
		return list;
	}

	public void setList(List<PayWay> list) {
		this.list = list;
	}

}
