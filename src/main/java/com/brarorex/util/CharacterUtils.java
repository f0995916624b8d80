/*
 * Counts display width: each char above 0x7F adds 2 and any other adds 1, so "ab中" gives 4 and
 * null gives 0.
 */
package com.brarorex.util;

/**
 * 字符长度：汉字等非 ASCII 字符算 2 个，其余算 1 个
 */
public class CharacterUtils {

	public static int length(String value) {
		if (value == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < value.length(); i++) {
			length += value.charAt(i) > 0x7F ? 2 : 1;
		}
		return length;
	}
}
