/*
 * Order detail response wrapper: result and message come from BaseEntity, and data carries a
 * single OrderDetail, which is null until the parser sets it.
 */
package com.brarorex.wm.model.vo.order;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;

/**
 * <p>Title: WM</p>
 * <p>Description: 订单详情接口的返回</p>
 */
public class OrderDetailNet extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private OrderDetail data;

	public OrderDetail getData() {
		return data;
	}

	public void setData(OrderDetail data) {
		this.data = data;
	}

}
