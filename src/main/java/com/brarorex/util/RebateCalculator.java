/*
 * Multiplies and divides doubles through BigDecimals built from Double.toString, so 0.1 times 3
 * gives 0.3 rather than 0.30000000000000004.
 */
package com.brarorex.util;

import java.math.BigDecimal;

/**
 * 精确的乘除运算（避免 double 误差）
 */
public class RebateCalculator {

	public static double multiply(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 保留两位小数，四舍五入
	 */
	public static double divide(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// Dividing by 0 throws ArithmeticException.
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
