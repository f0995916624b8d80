/*
 * Holds one page of orders. It keeps the FwOrder list, the PageInfo that describes the page, and a
 * list of OrderCategory entries, on top of whatever PostBase contributes. It is a plain
 * Serializable bean whose setters keep the given lists by reference.
 */
package com.brarorex.fw.model.vo.order;

import com.brarorex.fw.model.vo.PostBase;
import com.brarorex.fw.model.vo.main.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: FwOrders
 * @Description:订单列表
 * 
 */
public class FwOrders extends PostBase implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<FwOrder> data; // 分页后的数据列表
	private PageInfo pageInfo; // 分页对象
	
	private ArrayList<OrderCategory> orderCategory;

	public ArrayList<FwOrder> getData() {
		return data;
	}

	public void setData(ArrayList<FwOrder> data) {
		this.data = data;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public ArrayList<OrderCategory> getOrderCategory() {
		return orderCategory;
	}

	public void setOrderCategory(ArrayList<OrderCategory> orderCategory) {
		this.orderCategory = orderCategory;
	}

}
