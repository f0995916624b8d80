/*
 * Holds one shop subcategory: its id, its parent's id and its display name, in public fields that
 * also have plain accessors.
 */
package com.brarorex.vo;

public class ShopSubCategory {
	public String id;
	public String parant_id;
	public String outerName;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The accessor names follow the field's spelling, so any name-based mapping sees the property
	 * as "parant_id".
	 */
	public String getParant_id() {
		return parant_id;
	}
	public void setParant_id(String parant_id) {
		this.parant_id = parant_id;
	}
	public String getOuterName() {
		return outerName;
	}
	public void setOuterName(String outerName) {
		this.outerName = outerName;
	}

	
}
