/*
 * Plain serializable holder for one district within a city: the owning city id, the district id,
 * and the name that the district grid shows.
 */
package com.brarorex.wm.model.vo.main;

import java.io.Serializable;

/**
 * 城市下的一个行政区
 * <p>Title: WM</p>
 */
public class AreaLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city_id;
	private String area_id;
	private String area_name;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	/**
	 * Prints all three fields in bracketed form; for example, city 1, id 5 and name X give
	 * "AreaLocation [city_id=1, area_id=5, area_name=X]", and unset fields print as "null".
	 */
	@Override
	public String toString() {
		return "AreaLocation [city_id=" + city_id + ", area_id=" + area_id
				+ ", area_name=" + area_name + "]";
	}

}
