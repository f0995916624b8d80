/*
 * Carries the OrderResult of placing an order as data, next to the fields inherited from PostBase;
 * a plain Serializable bean.
 */
package com.brarorex.fw.model.vo.order;

import com.brarorex.fw.model.vo.PostBase;

import java.io.Serializable;

/**
 * @ClassName: PostOrderResult
 * @Description:下单通用对象
 * 
 */
public class PostOrderResult extends PostBase implements Serializable {
	private static final long serialVersionUID = 1L;
	private OrderResult data; // 下单结果信息

	public OrderResult getData() {
		return data;
	}

	public void setData(OrderResult data) {
		this.data = data;
	}

}
