/*
 * One page of results: a data list of GoldService plus the PageInfo for that page. Both fields are
 * null until their setters run.
 */
package com.brarorex.fw.model.vo.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 某类别服务分页列表
 */
public class Services implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<GoldService> data;
	private PageInfo pageInfo;

	public ArrayList<GoldService> getData() {
		return data;
	}

	public void setData(ArrayList<GoldService> data) {
		this.data = data;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
