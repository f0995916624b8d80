/*
 * Carries out-of-stock information for an order: a count and a list of LessGoods entries, on top
 * of the fields of BaseEntity.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * 订单缺货信息
 */
public class LessGoodsReq extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * The count is stored apart from the list, so nothing here keeps it equal to the list size.
	 */
	private int count;
	private List<LessGoods> shortInfoList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<LessGoods> getShortInfoList() {
		return shortInfoList;
	}

	public void setShortInfoList(List<LessGoods> shortInfoList) {
		this.shortInfoList = shortInfoList;
	}
}
