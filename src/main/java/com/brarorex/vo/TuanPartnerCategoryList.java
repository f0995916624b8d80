/*
 * Keeps a partner list, a picture URL and an int total beside the BaseEntity fields, each private
 * behind a plain getter and setter.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class TuanPartnerCategoryList extends BaseEntity implements Serializable {
	/**
	 * Null until setPartnerList runs; total is stored on its own and is not derived from this
	 * list's size.
	 */
	private ArrayList<TuanPartner> partnerList;
	private String picUrl;
	private int total;

	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<TuanPartner> getPartnerList() {
		return partnerList;
	}

	public void setPartnerList(ArrayList<TuanPartner> partnerList) {
		this.partnerList = partnerList;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
