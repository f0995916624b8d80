/*
 * Holds the string keys that DatabaseHelper and UserDao store as config_key values in TBL_CONFIG;
 * the fields are not final, so reassigning one changes the key for every later read and write.
 */
package com.brarorex.storage;

public class ConfigKeys {
	public static String userInfoKey ="userInfo";
	public static String uuidKey ="uuid";
	public static String isEmployeeKey = "isEmployee";
	public static String appVersionKey = "appVersion";
	public static String osVersionKey = "osVersion";
	public static String userSessionKey = "userSession";
	public static String crmMobileKey = "crmMobile";
	/**
	 * Capitalized, unlike the others, and config_key comparisons are case-sensitive under SQLite's
	 * default collation.
	 */
	public static String mobileKey = "Mobile";
	public static String alias = "alias";
	public static String crmCardNo ="crmCardNo";
	public static String crmMemberId ="crmMemberId";
	public static String picUrl ="picUrl";
	public static String point ="point";
	public static String userId = "userId";
	public static String userName = "userName";
	
}
