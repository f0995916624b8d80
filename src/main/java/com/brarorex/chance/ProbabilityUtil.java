/*
 * Random hit tests: each method parses the numerator string and compares a fresh random integer
 * with it, returning false when the string is not a number.
 */
package com.brarorex.chance;

import java.util.Random;

/**
 * 概率测试, 次数分母一定要大
 */
public class ProbabilityUtil {

	/**
	 * 每万人中出多少人
     */
	public static boolean isHitOutOf10000(String prob) {
		try {
			int max = Integer.parseInt(prob);

			Random random = new Random();// 从0到10000中,命中多少个

			// nextInt(10001) yields 0..10000, so prob "100" hits on draws 0..99, which is 100 of
			// 10001 outcomes.
			return random.nextInt(10001) < max;

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 自定义每份（probDenominator）份中有多少份（prob）
	 */
	public static boolean isHitOutOf(String prob, int probDenominator) {
		try {
			int max = Integer.parseInt(prob);

			Random random = new Random();

			// probDenominator must be positive, or nextInt throws IllegalArgumentException.
			return random.nextInt(probDenominator) < max;

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}
}
