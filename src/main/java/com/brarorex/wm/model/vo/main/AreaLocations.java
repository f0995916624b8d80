/*
 * Response wrapper for the city and district list: result and message come from BaseEntity, and
 * the payload is a list of CityLocation entries.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 区域列表：每个城市及其行政区
 * <p>Title: WM</p>
 */
public class AreaLocations extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, and toString then prints "null".
	 */
	private ArrayList<CityLocation> data;

	public ArrayList<CityLocation> getData() {
		return data;
	}

	public void setData(ArrayList<CityLocation> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AreaLocations [data=" + data + "]";
	}

}
