/*
 * Wraps a list of ClubDetail entries; the list is null until setDataList is called, and toString
 * prints each entry through ClubDetail.toString.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.List;

public class ClubDetails extends BaseEntity implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	private List<ClubDetail> dataList;
	public List<ClubDetail> getDataList() {
		return dataList;
	}
	public void setDataList(List<ClubDetail> dataList) {
		this.dataList = dataList;
	}
	@Override
	public String toString() {
		return "ClubDetails [dataList=" + dataList + "]";
	}

}
