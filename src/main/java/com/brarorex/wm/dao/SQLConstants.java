/*
 * Holds the cart table name and its CREATE statement, with a text id as primary key and the
 * remaining item fields stored mostly as text.
 */
package com.brarorex.wm.dao;

public class SQLConstants {

	public static final String CART_TABLE = "TBL_CART";// 购物车

	public static final String CART_TABLE_CREATE = "CREATE TABLE " + CART_TABLE
			+ "(" + "id text PRIMARY KEY, " + "sku_num text, "
			+ "sku_currect_num text, " + "sku_name text,"
			+ "sku_money text," + "date INT4," + "endTimeStr text,"
			+ "count integer," + "provider_id text," + "group_id text"
			+ ");";
}
