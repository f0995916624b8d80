/*
 * Describes one store the user can choose: id, name, delivery note and area, coordinates, two
 * images and a delivery flag. Every field is a String with no parsing, so coordinates and flags
 * must be converted by callers.
 */
package com.brarorex.vo;

import java.io.Serializable;

/**
 * 可选门店
 */
public class MultiShop implements Serializable {

	private static final long serialVersionUID = 1L;
	private String sellerid;
	private String sellername;
	private String disdesc;//配送说明
	/**
	 * The range is kept as raw text, and this class does not interpret its format.
	 */
	private String coordinatearea;//配送范围
	/**
	 * coordinatex and coordinatey are both strings; parse both before any distance calculation.
	 */
	private String coordinatex;
	private String coordinatey;
	private String sellerpic;
	private String sellerdispic;
	/**
	 * A String flag: "1".equals(isdistribute) means the store can deliver, and null or any other
	 * value means it cannot.
	 */
	private String isdistribute;//1 可配送

	public String getSellerid() {
		return sellerid;
	}

	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}

	public String getSellername() {
		return sellername;
	}

	public void setSellername(String sellername) {
		this.sellername = sellername;
	}

	public String getDisdesc() {
		return disdesc;
	}

	public void setDisdesc(String disdesc) {
		this.disdesc = disdesc;
	}

	public String getCoordinatearea() {
		return coordinatearea;
	}

	public void setCoordinatearea(String coordinatearea) {
		this.coordinatearea = coordinatearea;
	}

	public String getCoordinatex() {
		return coordinatex;
	}

	public void setCoordinatex(String coordinatex) {
		this.coordinatex = coordinatex;
	}

	public String getCoordinatey() {
		return coordinatey;
	}

	public void setCoordinatey(String coordinatey) {
		this.coordinatey = coordinatey;
	}

	public String getSellerpic() {
		return sellerpic;
	}

	public void setSellerpic(String sellerpic) {
		this.sellerpic = sellerpic;
	}

	public String getSellerdispic() {
		return sellerdispic;
	}

	public void setSellerdispic(String sellerdispic) {
		this.sellerdispic = sellerdispic;
	}

	public String getIsdistribute() {
		return isdistribute;
	}

	public void setIsdistribute(String isdistribute) {
		this.isdistribute = isdistribute;
	}
}
