/*
 * Holds one page of GoldService items together with its PageInfoRecommands paging data;
 * RecommandsParse builds it directly, and FwMain carries one inside the home-page payload.
 */
package com.brarorex.fw.model.vo.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页获取金牌优质服务
 */
public class Recommands implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 获取的服务数据信息 */
	private ArrayList<GoldService> data;
	/** 服务数据页码信息 */
	private PageInfoRecommands pageInfo;

	public ArrayList<GoldService> getData() {
		return data;
	}

	public void setData(ArrayList<GoldService> data) {
		this.data = data;
	}

	public PageInfoRecommands getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfoRecommands pageInfo) {
		this.pageInfo = pageInfo;
	}

}
