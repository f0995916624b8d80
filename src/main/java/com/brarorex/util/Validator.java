/*
 * Static checks of form input against regular expressions using String.matches, which must match
 * the whole string, so the ^ and $ anchors add nothing. A null argument throws
 * NullPointerException.
 */
package com.brarorex.util;

/**
 * 验证
 */
public class Validator {
    /**
     * 验证密码是否合法
     * 长度在 6-16之间
     */
    public static boolean isValidPassword(String val)
    {

        String pattern =  "[[a-zA-Z]{2,}[0-9]{2,}[^a-zA-Z0-9]]{6,16}";

        if(val.matches(pattern))
            return true;
        else
            return false;
    }

    /*
     *验证邮箱格式
     */
    public static boolean isValidEmail(String val)
    {
        String pattern = "[a-zA-Z0-9_\\.]{1,}@(([a-zA-z0-9]-*){1,}\\.){1,3}[a-zA-z\\-]{1,}";
        if(val.matches(pattern))
            return true;
        else
            return false;
    }

    /*
     * 验证手机是否合法
     */
    public static boolean isValidPhone(String val)
    {
        // Accepts exactly eleven digits, with no plus sign, spaces or dashes.
        String pattern = "^[0-9]{11}$";
        if(val.matches(pattern))
            return true;
        else
            return false;
    }

    /*
     * 验证身份证合法
     */
    public static boolean isValidIdCard(String val)
    {
        // Accepts 18 digits whose first digit is 1; nothing beyond the digits and the length is
        // checked.
        String pattern = "^1[0-9]{17}$";
        if(val.matches(pattern))
            return true;
        else
            return false;
    }

    public static boolean isNumeric(String str){
        // An empty string fails, since at least one digit is required.
        String pattern = "^\\d+$";
        if(str.matches(pattern))
            return true;
        else
            return false;
    }
}
