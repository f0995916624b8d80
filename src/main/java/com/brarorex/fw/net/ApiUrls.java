/*
 * Holds the service base address and the relative paths of the category, order and payment
 * endpoints.
 */
package com.brarorex.fw.net;

public class ApiUrls {
    public static String BASE_URL = "http://service.example";

    public static String CATEGORIES_PATH = "/api/categories";
    public static String ORDERS_PATH = "/api/orders";
    public static String PAY_PATH = "/api/pay";

}
