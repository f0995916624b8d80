/*
 * Same activity-item shape as ActivitysItemLs, but prices is public here. Place also has a getter
 * and setter, but the field is itself public, so callers can bypass those accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitysItemLs2 implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type, pic, id, title, endtime, value, place, product_title;
	
	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public simpleDesc simpleDesc;
	public static class simpleDesc implements Serializable {
		public String score, prices3, prices4, prices5, product_title;
		
		/**
		 * Starts as an empty ArrayList, so readers get an empty list rather than null unless
		 * something reassigns it.
		 */
		public List<PricesLs> prices = new ArrayList<PricesLs>();
		public price1 price1;
		public price2 price2;
		
		
		
		public static class price1 implements Serializable {
			public int entityid;
			public String key, value, name;
		}
		public static class price2 implements Serializable {
			public int entityid;
			public String key, value, name;
		}
	}
}
