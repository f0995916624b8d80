/*
 * Gathers the server root and the relative endpoint paths as static strings in one place. Every
 * path starts with a slash and the root ends without one, so joining root and path by plain
 * concatenation gives exactly one separator.
 */
package com.brarorex.wm.net;

public class BaseUrl {
	/**
	 * The only final entry. All the other fields are mutable statics and can be reassigned at
	 * runtime, which changes the endpoint for every later reader.
	 */
	public static final String FAQURL = "/Api/question";//常见问题

	/**
	 * Shared server root for the whole process. Each path is kept relative, so pointing the app
	 * elsewhere means changing only this one value.
	 */
	public static String baseurl =  "https://shop-test.example/wm";//测试
	/**
	 * 升级
	 */
	public static String upgrade =  "/Api/appReleases/type/android";
	/**
	 * 城市分站信息
	 */
	public static String areaListURL = "/Api/getAreaList";
	/**
	 * 首页地址
	 */
	public static String locationURL = "/Api/getArea";
	/**
	 * 首页商品
	 */
	public static String foodURL = "/Api/getSkuList";
	
	/**
	 * 商品详情
	 */
	public static String skuDetailURL = "/Api/getSkuDetail";
	
	/**
	 * 获取某一分站下的商品列表
	 */
	public static String SkuListByAreaIdURL = "/Api/getSkuListByAreaId";

	/**
	 * 意见反馈
	 */
	public static String feedBackURL = "/Api/sendFeedback";
	/**
	 *系统设置
	 */
	public static String setURL = "/Api/getSetting";
	/**
	 * 订单列表
	 */
	public static String getOrderList = "/Api/getOrderList";
	/**
	 * 订单详情
	 */
	public static String getOrderDetail = "/Api/getOrderDetail";
	/**
	 *获取付款二维码
	 */
	public static String getPaycode = "/Api/getPaycode";

	/**
	 * 删除订单
	 */
	public static String delOrder = "/Api/delOrder";
	/**
	 * 取消订单
	 */
	public static String orderCancel = "/Api/orderCancel";
	/**
	 * 获取所有添加地址
	 */
	public static String getAllAdd = "/Api/getAllAddr";
	/**
	 * 添加地址
	 */
	public static String editAdd = "/Api/editAddr";
	/**
	 * 删除地址
	 */
	public static String delAddr = "/Api/delAddr";
	/**
	 * 商户商品
	 */
	public static String merchantURL = "/Api/getSkuListByProviderId";
	/**
	 * 商品评论列表
	 */
	public static String showFoodURL = "/Api/getCommentList";
	/**
	 * 商品评论
	 */
	public static String commentShowFoodURL = "/Api/postComment";
	/**
	 * 购物车操作
	 */
	public static String cartOperaURL = "/Api/cartOperation";
	/**
	 * 结算
	 */
	public static String cartSettlement = "/Api/cartSettlement";
	/**
	 * 提交订单
	 */
	public static String cartSubmit = "/Api/cartSubmit";

}
