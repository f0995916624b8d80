/*
 * Wrapper whose only content is a data list of Category; the list is null until setData is called.
 */
package com.brarorex.fw.model.vo.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务类别列表
 */
public class Categories implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<Category> data;

	public ArrayList<Category> getData() {
		return data;
	}

	public void setData(ArrayList<Category> data) {
		this.data = data;
	}
}
