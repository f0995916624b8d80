/*
 * Collects small static helpers: money strings rounded to two decimals, a shared double-click
 * guard, a numeric check and GBK URL encoding.
 */
package com.brarorex.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * 金额格式化、防重复点击等
 */
public class MyTimeUtils {

	private static long lastClickTime;

	/**
	 * 金额（元）保留两位小数；不是数字时原样返回
	 */
	public static String FormatYtoJ(String money) {
		if (StringUtils.isEmpty(money)) {
			return "0.00";
		}
		try {
			// This rounds half up with BigDecimal, so "1.005" becomes "1.01" and "3" becomes
			// "3.00"; toPlainString keeps exponent notation out of the result.
			return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return money;
		}
	}

	/**
	 * 输入的金额保留两位小数
	 */
	public static String FormatNum2(String num) {
		return FormatYtoJ(num);
	}

	/**
	 * 两次点击间隔不到 800 毫秒
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// lastClickTime is static, so a tap on one button within 800 ms of a tap on another also
		// counts as fast. A true result leaves the stored time unchanged.
		if (0 < interval && interval < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isNum(String str) {
		return Validator.isNumeric(str);
	}

	/**
	 * 按 GBK 编码（URL 编码形式）
	 */
	public static String toGBKString(String str) {
		try {
			return URLEncoder.encode(str, "GBK");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
