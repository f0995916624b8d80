package com.brarorex.net;

/**
 * NetUtil (isLogin) under the name some screens import.
 */
public class LoginCheck extends NetUtil {
}
