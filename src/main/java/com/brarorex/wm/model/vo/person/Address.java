/*
 * One delivery address record held as strings: the id that delete and edit requests send back, the
 * contact name and phone, the city and district as id and name pairs, and the street-level text.
 * The address screen shows the name, the phone, and the three place parts joined by spaces.
 */
package com.brarorex.wm.model.vo.person;

import java.io.Serializable;

/**
 * <p>Title: WM</p>
 * <p>Description: 送餐地址</p>
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id; // 地址id
	private String user_name; // 联系人
	private String tel; // 联系电话
	/**
	 * Ids and names travel in pairs; an edit request sends both, taking the new pair from the area
	 * picker's result.
	 */
	private String city_id;
	private String city_name;
	private String area_id;
	private String area_name;
	private String delivery_address; // 详细地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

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

	public String getDelivery_address() {
		return delivery_address;
	}

	public void setDelivery_address(String delivery_address) {
		this.delivery_address = delivery_address;
	}

}
