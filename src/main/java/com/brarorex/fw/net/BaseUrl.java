/*
 * Static string constants for the server: one absolute base address, two absolute web-page
 * addresses and several API paths. The fields are public and not final, so any code can reassign
 * them at runtime. Each path begins with a slash, so it can be appended straight to baseurl.
 */
package com.brarorex.fw.net;

/**
 * @ClassName: BaseUrl
 * @Description:路径
 * 
 */
public class BaseUrl {
	// base
	public static String baseurl = "https://fw.shop.example";
	/**
	 * These two web pages are full addresses, not paths, and each carries a source=app query
	 * parameter.
	 */
	public static String webQA = "https://fw.shop.example/Index/question.html?source=app";
	public static String webHelp = "https://fw.shop.example/Index/help.html?source=app";
	// pay
	public static String pay = "/api/pay";
	public static String orders = "/api/orders";
	public static String userAddress = "/api/userAddress";// 查询用户地址，
	public static String services = "/api/services";// 服务商品数据页面
	public static String homepage = "/api/homepage";// 首页的页面接口
	public static String categories = "/api/categories";// 服务一级二级分类的页面接口
	public static String recommands = "/api/recommands";// 推荐首页数据的页面接口

}
