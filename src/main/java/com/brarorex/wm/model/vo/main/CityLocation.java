/*
 * Holds a city's id and name plus a list of AreaLocation entries, with a getter and setter per
 * field for bean-style access, and is Serializable so it can be passed whole.
 */
package com.brarorex.wm.model.vo.main;

import com.brarorex.wm.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 定位成功的城市区域信息
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class CityLocation extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String city_id;
	private String city_name;
	/**
	 * Starts as an empty list so getArea returns non-null until setArea replaces it, possibly with
	 * null.
	 */
	private ArrayList<AreaLocation> area = new ArrayList<AreaLocation>();
	
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public ArrayList<AreaLocation> getArea() {
		return area;
	}
	public void setArea(ArrayList<AreaLocation> area) {
		this.area = area;
	}
	@Override
	public String toString() {
		return "CityLocation [city_id=" + city_id + ", city_name=" + city_name
				+ ", area=" + area + "]";
	}
	
}
