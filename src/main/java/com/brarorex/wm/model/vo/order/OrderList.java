/*
 * Order list response wrapper: data holds every order as an OrderDetail and may be null, which the
 * list screen treats as an empty list.
 */
package com.brarorex.wm.model.vo.order;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>Title: WM</p>
 * <p>Description: 订单列表接口的返回</p>
 */
public class OrderList extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<OrderDetail> data;

	public ArrayList<OrderDetail> getData() {
		return data;
	}

	public void setData(ArrayList<OrderDetail> data) {
		this.data = data;
	}

}
