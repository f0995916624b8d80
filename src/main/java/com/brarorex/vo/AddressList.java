/*
 * Bundles the user's saved addresses with the current store's location and delivery area, so one
 * answer both lists addresses and gives what is needed to judge which are in range. Errors come
 * through BaseEntity.
 */
package com.brarorex.vo;

import java.util.List;

/**
 * 我的收货地址列表和当前门店的配送范围
 */
public class AddressList extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private List<Address> addresslist;
	/**
	 * Latitude and longitude are Strings, so parse them before any map or distance use.
	 */
	private String lat;
	private String lon;
	private String coordinatearea;//配送范围
	private String sellerdispic;

	public List<Address> getAddresslist() {
		return addresslist;
	}

	public void setAddresslist(List<Address> addresslist) {
		this.addresslist = addresslist;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getCoordinatearea() {
		return coordinatearea;
	}

	public void setCoordinatearea(String coordinatearea) {
		this.coordinatearea = coordinatearea;
	}

	public String getSellerdispic() {
		return sellerdispic;
	}

	public void setSellerdispic(String sellerdispic) {
		this.sellerdispic = sellerdispic;
	}
}
