/*
 * Holds hot search words as a list of lists; only the outer list is created empty, so whoever
 * fills it must add each inner list.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotSearchWords extends BaseEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public List<List<HotSearchWord>> lists=new ArrayList<List<HotSearchWord>>();

	public List<List<HotSearchWord>> getLists() {
		return lists;
	}

	public void setLists(List<List<HotSearchWord>> lists) {
		this.lists = lists;
	}
	
	

}
