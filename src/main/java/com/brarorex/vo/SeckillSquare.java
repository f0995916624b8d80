/*
 * A BaseEntity holding a list of SeckillGoodsList entries. The list is null until setDataList
 * runs.
 */
package com.brarorex.vo;

import java.util.ArrayList;

public class SeckillSquare extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<SeckillGoodsList> dataList;

	public ArrayList<SeckillGoodsList> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<SeckillGoodsList> dataList) {
		this.dataList = dataList;
	}
	
	
	
}
