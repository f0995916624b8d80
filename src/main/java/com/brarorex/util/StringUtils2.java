package com.brarorex.util;

/**
 * StringUtils under the name some screens import.
 */
public class StringUtils2 extends StringUtils {
}
