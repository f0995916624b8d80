package com.brarorex.net;

/**
 * NetUtil (isLogin) under the name some screens import.
 */
public class LoginUtil extends NetUtil {
}
