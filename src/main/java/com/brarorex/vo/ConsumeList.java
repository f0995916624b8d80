/*
 * Wraps a list of ConsumeItem entries typed as ArrayList; the list is null until setDataList is
 * called.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsumeList extends BaseEntity implements Serializable  {

	private static final long serialVersionUID = 1L;
	
	private ArrayList<ConsumeItem> dataList;

	public ArrayList<ConsumeItem> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<ConsumeItem> dataList) {
		this.dataList = dataList;
	}

}
