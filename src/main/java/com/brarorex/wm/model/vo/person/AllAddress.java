/*
 * Address list response wrapper; data is the user's full list of addresses and may be null, which
 * the address screen treats as empty.
 */
package com.brarorex.wm.model.vo.person;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>Title: WM</p>
 * <p>Description: 地址列表接口的返回</p>
 */
public class AllAddress extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<Address> data;

	public ArrayList<Address> getData() {
		return data;
	}

	public void setData(ArrayList<Address> data) {
		this.data = data;
	}

}
