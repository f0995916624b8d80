/*
 * Formats and parses dates with SimpleDateFormat patterns chosen by numeric codes that equal the
 * pattern length. It also builds a short relative time string from a millisecond timestamp:
 * formatRelativeTime goes through normalizeTimestamp, then formatDate with code 16, and trims the
 * result for the last three days.
 */
package com.brarorex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static SimpleDateFormat newDateFormat(String pattern) {
        if (pattern == null)
            return null;
        else
            return new SimpleDateFormat(pattern);
    }

    /**
     * Converts a millisecond string to a Date cut to whole seconds by formatting and reparsing it;
     * a non-numeric string throws NumberFormatException from the Long constructor.
     */
    public static Date normalizeTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long lt = new Long(timestamp);
        Date date = new Date(lt);
        String time = sdf.format(date);
        Date result = null;
        try {
            result = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Today gives "HH:mm", yesterday and the day before get a Chinese day word plus the time, and
     * anything else gets the full "yyyy-MM-dd HH:mm"; null input gives an empty string.
     */
    public static String formatRelativeTime(String time) {
        if (time == null)
            return "";

        // java一般是毫秒
        Date date = normalizeTimestamp(time);
        if (date == null) {
            return "";
        }

        // 获得日历时间
        String result = formatDate(date, 16);
        Calendar cl = Calendar.getInstance();
        int today = cl.get(Calendar.DAY_OF_YEAR);
        int year = cl.get(Calendar.YEAR);
        cl.setTime(date);

        // 今天某时 // 昨天 某时 // 前天 某时
        int delta = cl.get(Calendar.DAY_OF_YEAR) - today;
        int yearDelta = cl.get(Calendar.YEAR) - year;
        if (yearDelta == -1) {
            delta -= cl.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (yearDelta != 0) {
            // Any other year gap is pushed out of the -2..0 range so the full string is kept;
            // later dates in the current year give a positive delta and are kept full too.
            delta = Integer.MIN_VALUE;
        }
        if (delta == 0) {
            // Characters 11 to 15 of "yyyy-MM-dd HH:mm" are the "HH:mm" part.
            result = result.substring(11, 16);
        } else if (delta == -1) {
            result = "昨天 " + result.substring(11, 16);
        } else if (delta == -2) {
            result = "前天 " + result.substring(11, 16);
        }
        return result;
    }

    public static Date now() {
        return new Date();
    }

    /**
     * Codes 5 through 18 pick the pattern whose length equals the code; 19 and any unlisted code
     * use "yyyy-MM-dd HH:mm:ss". A null date formats the current time.
     */
    public static String formatDate(Date date, int format) {
        if (date == null)
            date = now();

        SimpleDateFormat dateFormat;
        switch (format) {
            // ///////////// MM-dd //////////
            case 5: // 月日
                dateFormat = newDateFormat("MM-dd");
                break;

            // ///////////// yyyyMM //////////
            case 6:
                dateFormat = newDateFormat("yyyyMM");
                break;

            // ///////////// yyyy-MM //////////
            case 7:
                dateFormat = newDateFormat("yyyy-MM");
                break;

            // ///////////// yyyyMMdd //////////
            case 8:
                dateFormat = newDateFormat("yyyyMMdd");
                break;

            // ///////////// yyyy-MM-dd //////////
            case 10:
                dateFormat = newDateFormat("yyyy-MM-dd");
                break;

            // ///////////// yyyyMMddHHmmss //////////
            case 14:
                dateFormat = newDateFormat("yyyyMMddHHmmss");
                break;

            // ///////////// yyyy-MM-dd HH:mm //////////
            case 16:
                dateFormat = newDateFormat("yyyy-MM-dd HH:mm");
                break;

            // ///////////// yyyyMMddHHmmssSSSS //////////
            case 18:
                dateFormat = newDateFormat("yyyyMMddHHmmssSSSS");
                break;

            // ///////////// yyyy-MM-dd HH:mm:ss ///////////
            case 19:
            default:
                dateFormat = newDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
        }
        return dateFormat.format(date);
    }


    /**
     * Parses a date string; the format code is its length, as in formatDate (10 "yyyy-MM-dd",
     * 16 "yyyy-MM-dd HH:mm", otherwise "yyyy-MM-dd HH:mm:ss"). Returns null when it does not parse.
     */
    public static Date formatStr(String str, int format) {
        if (str == null)
            return null;

        SimpleDateFormat dateFormat;
        switch (format) {
            case 10:
                dateFormat = newDateFormat("yyyy-MM-dd");
                break;
            case 16:
                dateFormat = newDateFormat("yyyy-MM-dd HH:mm");
                break;
            default:
                dateFormat = newDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
        }
        try {
            return dateFormat.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int secondsBetween(Long start, Long end) {
        if (start == null || end == null)
            return -1;

        // Integer division truncates before the sign is dropped: start 1500 and end 0 give
        // -1500/1000 = -1, which is returned as 1. Null arguments give -1.
        long s = (end - start) / 1000;
        return (int) Math.abs(s);
    }

    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries into the month and year, and negative days move backwards.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

}
