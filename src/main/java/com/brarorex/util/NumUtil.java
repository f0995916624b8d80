package com.brarorex.util;

import java.util.Locale;

public class NumUtil {
    /**
     *
     * @param count 小数点位数
     * @return 保留几位小数点
     */
    public static String NumberFormat(float num, int count) {
        // Uses the default locale, so some locales give a comma decimal separator. Example:
        // 3.14159f with count 2 gives "3.14".
        return String.format("%." + count + "f",num);
    }
    public static float NumberFormatFloat(float num, int count) {
        // Formats with a dot decimal separator so parsing works in every locale.
        return Float.parseFloat(String.format(Locale.US, "%." + count + "f", num));
    }
}
