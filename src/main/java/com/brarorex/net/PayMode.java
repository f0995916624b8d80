/*
 * Holds the payment-channel code strings, one per method named in the trailing comments.
 */
package com.brarorex.net;

public class PayMode {
    public static String WECHAT = "50200";// 微信
    public static String ALI = "200";// 支付宝
    public static String UP = "51000";// 银联
    public static String CCB = "52000";// 建行快捷
}
