/*
 * Describes one activity item with public string fields and a nested simpleDesc object that
 * carries a score, price strings, a PricesLs list and two price entries. Callers read and write
 * these fields directly, since the class has no accessors.
 */
package com.brarorex.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitysItemLs implements Serializable {

	private static final long serialVersionUID = 1L;
	public String type, id, title, endtime, value, place, pic, url, product_title;
	public simpleDesc simpleDesc;
	public static class simpleDesc implements Serializable {
		public String score, prices3, prices4, prices5, product_title;
		/**
		 * Package-private, unlike the matching field in ActivitysItemLs2, so code outside
		 * com.brarorex.vo cannot reach it directly.
		 */
		List<PricesLs> prices = new ArrayList<PricesLs>();
		/**
		 * price1 and price2 have the same fields but are separate types, so a value of one cannot
		 * be assigned to the other.
		 */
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
