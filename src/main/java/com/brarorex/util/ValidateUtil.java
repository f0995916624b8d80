/*
 * Checks whether a string is a well-formed Chinese resident ID number of 15 or 18 characters. It
 * requires digits, with an optional final X, and a two-digit region code present in the prefix
 * table. The birth year must fall between 1900 and the current year, the month between 1 and 12
 * and the day between 1 and 31. An 18-character number must also have a weighted checksum that
 * matches its last character.
 */
package com.brarorex.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证验证
 */
public class ValidateUtil {
    /**
     * Only key presence is tested; the names themselves are not read here.
     */
    final static Map<Integer, String> cityNames = new HashMap<Integer, String>();
    /**
     * Indexed by the weighted sum modulo 11, so the 11 entries cover remainders 0 to 10. The
     * chosen entry is compared as a character code with the last character.
     */
    final static int[] checkCodes = { 49, 48, 88, 57, 56, 55, 54, 53, 52, 51, 50 };
    /**
     * There is one weight for each position from 0 to 16, covering the 17 digits before an
     * 18-digit number's check character. A 15-digit number uses only the first 14 weights.
     */
    final static int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    // 身份证前两位对应的省份编码
    static {
        cityNames.put(11, "北京");
        cityNames.put(12, "天津");
        cityNames.put(13, "河北");
        cityNames.put(14, "山西");
        cityNames.put(15, "内蒙古");
        cityNames.put(21, "辽宁");
        cityNames.put(22, "吉林");
        cityNames.put(23, "黑龙江");
        cityNames.put(31, "上海");
        cityNames.put(32, "江苏");
        cityNames.put(33, "浙江");
        cityNames.put(34, "安徽");
        cityNames.put(35, "福建");
        cityNames.put(36, "江西");
        cityNames.put(37, "山东");
        cityNames.put(41, "河南");
        cityNames.put(42, "湖北");
        cityNames.put(43, "湖南");
        cityNames.put(44, "广东");
        cityNames.put(45, "广西");
        cityNames.put(46, "海南");
        cityNames.put(50, "重庆");
        cityNames.put(51, "四川");
        cityNames.put(52, "贵州");
        cityNames.put(53, "云南");
        cityNames.put(54, "西藏");
        cityNames.put(61, "陕西");
        cityNames.put(62, "甘肃");
        cityNames.put(63, "青海");
        cityNames.put(64, "宁夏");
        cityNames.put(65, "新疆");
        cityNames.put(71, "台湾");
        cityNames.put(81, "香港");
        cityNames.put(82, "澳门");
        cityNames.put(91, "外国");
    }

    /**
     * 验证身份证的有效性
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        int len = idCard.length();
        if (len != 15 && len != 18) { // 身份证号码长度不合法
            return false;
        }

        char[] chs = idCard.toUpperCase().toCharArray();
        int weightsSum = 0;
        for (int i = 0; i < chs.length; ++i) {
            // An X is accepted only in the last position, for either length.
            if (i == chs.length - 1 && chs[i] == 'X') { // 最后一位是X
                break;
            }
            if (chs[i] < '0' || chs[i] > '9') { // 字符不合法
                return false;
            }
            if (i < chs.length - 1) {
                // Subtracting 48 turns a digit character into its value, and the last character is
                // never weighted. For example, '3' at position 2 adds 3 × 10 = 30.
                weightsSum += (chs[i] - 48) * weights[i];
            }
        }

        // Parsing the prefix cannot throw here, because the loop has already required digits in
        // every position but the last. For example, "11" is a key in the table.
        if (!cityNames.containsKey(Integer.valueOf(idCard.substring(0, 2)))) {
            return false;
        }

        int year, month, day;
        // A 15-digit number holds a two-digit year at positions 6 and 7, prefixed with "19", so
        // "85" gives 1985. An 18-digit number holds four year digits at positions 6 to 9.
        year = Integer.parseInt(len == 15 ? "19" + idCard.substring(6, 8)
                : idCard.substring(6, 10));
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) { // 年份不合法
            return false;
        }
        month = Integer.parseInt(len == 15 ? idCard.substring(8, 10) : idCard.substring(10, 12));
        if (month < 1 || month > 12) { // 月份不合法
            return false;
        }
        day=Integer.parseInt(len == 15 ? idCard.substring(10, 12) : idCard.substring(12, 14));
        if (day < 1 || day > 31) { // 日期不合法
            return false;
        }

        // 省去二月份日期细节的验证

        if (len == 15) { // 15位身份证到此即可认为是合法身份证
            return true;
        }

        // For example, a weighted sum of 130 gives 130 % 11 = 9, so the last character must equal
        // the code at checkCodes[9].
        return chs[chs.length - 1] == checkCodes[weightsSum % 11]; // 验证最后一位校验码
    }
}
