/*
 * Small string helpers: an emptiness test, a numeric check through Validator, and joining array
 * elements with a separator.
 */
package com.brarorex.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() <= 0;
    }

    public static boolean isNumeric(String s) {
        return Validator.isNumeric(s);
    }

    /**
     * 用字符分隔连接数组元素
     *
     * @param array         objects
     * @param separatorChar 分隔字符
     * @return join
     */
    public static String join(Object[] array, char separatorChar) {
        if (array == null) {
            return null;
        }
        return join(array, separatorChar, 0, array.length);
    }

    /**
     * 用字符分隔连接数组中给定区间的元素
     *
     * @param array         数组，null元素按空处理
     * @param separatorChar 分隔字符
     * @param startIndex    起始索引
     * @param endIndex      结束索引(不包含)
     * @return 连接成一个字符串
     */
    public static String join(final Object[] array, final char separatorChar, final int startIndex, final int endIndex) {
        if (array == null) {
            return null;
        }
        // An empty or reversed range gives ""; indices must lie within the array, or indexing
        // throws.
        final int noOfItems = (endIndex - startIndex);
        if (noOfItems <= 0) {
            return "";
        }
        // Capacity starts at a guess of 16 characters per element; the builder grows if that is
        // too short.
        final StringBuilder buf = new StringBuilder(noOfItems * 16);
        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                buf.append(separatorChar);
            }
            // Null elements add nothing but keep their separator, so {"a", null, "c"} with ','
            // gives "a,,c".
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

}
