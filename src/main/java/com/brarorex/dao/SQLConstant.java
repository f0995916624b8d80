/*
 * Holds string values in public static fields that are not final, so any code can reassign them,
 * plus the names and create table statements of four tables. Only the create statements build on
 * the table-name constants; BeaconDao and CountDao also spell TBL_BEACON and TBL_USER_COUNT
 * directly in some SQL, so renaming a table needs those strings changed too.
 */
package com.brarorex.dao;

public class SQLConstant {

	public static String userId = "userId";
	public static String userName = "userName";
	public static String userMobile = "Mobile";
	public static String userSession = "userSession";
	public static String point = "point";
	public static String uuid = "uuid";
	public static String osVersion = "osVersion";
	public static String appVersion = "appVersion";
	public static String crmMemberId = "crmMemberId";
	public static String crmCardNo = "crmCardNo";
	public static String crmMobile = "crmMobile";
	public static String picUrl = "picUrl";
	public static String userInfo = "userInfo";

	public static final String CONFIG_TABLE = "TBL_CONFIG";
	/**
	 * config_key is the primary key, so the table holds at most one value per key.
	 */
	public static final String CONFIG_TABLE_CREATE = "create table "
			+ CONFIG_TABLE
			+ "(config_key text primary key, config_value text);";

	public static final String BEACON_TABLE = "TBL_BEACON";
	public static final String BEACON_TABLE_CREATE = "create table "
			+ BEACON_TABLE
			+ "(_id integer primary key autoincrement, beacon_id text, rate text);";

	public static final String CARD_TABLE = "TBL_CARD";
	public static final String CARD_TABLE_CREATE = "create table "
			+ CARD_TABLE
			+ "(_id integer primary key autoincrement, card_id integer, user_id text, count integer);";

	public static final String USER_COUNT_TABLE = "TBL_USER_COUNT";
	public static final String USER_COUNT_TABLE_CREATE = "create table "
			+ USER_COUNT_TABLE
			+ "(_id integer primary key autoincrement, count integer, user_id text, last_time text);";
}
