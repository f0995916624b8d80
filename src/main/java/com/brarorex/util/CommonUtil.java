/*
 * Groups form checks. Three methods delegate straight to Validator and two test regular
 * expressions. formName and formID return the input when it is valid, or show a toast and return
 * an empty string.
 */
package com.brarorex.util;

import android.content.Context;

/**
 * 表单校验（手机号、密码、邮箱等规则见 Validator）
 */
public class CommonUtil extends Validator {

    public static boolean isNum(String str) {
        return isNumeric(str);
    }

    public static boolean isValidMobiNumber(String val) {
        return isValidPhone(val);
    }

    public static boolean isValidPwd(String val) {
        return isValidPassword(val);
    }

    /**
     * 用户名：2-20 位字母、数字、下划线或汉字
     */
    public static boolean isValidUserName(String val) {
        // The range is 2 to 20 letters, digits, underscores or CJK ideographs, so "ab" passes
        // while "a" and "a b" fail.
        return val.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,20}$");
    }

    /**
     * 微信付款码：18 位数字，以 10-15 开头
     */
    public static boolean isValidWxCode(String val) {
        return val != null && val.matches("^1[0-5][0-9]{16}$");
    }

    /**
     * 表单中的姓名，为空时提示并返回空串
     */
    public static String formName(Context context, String name) {
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(context, "请填写姓名");
            // Callers must treat the empty result as a failure, because the toast has already been
            // shown.
            return "";
        }
        return name;
    }

    /**
     * 表单中的身份证号码，不合法时提示并返回空串
     */
    public static String formID(Context context, String idCard) {
        if (StringUtils.isEmpty(idCard)) {
            ToastUtil.showToast(context, "请填写身份证号码");
            return "";
        }
        // The format check comes from ValidateUtil and runs only after the empty check passes.
        if (!ValidateUtil.isValidIdCard(idCard)) {
            ToastUtil.showToast(context, "身份证号码格式错误，请重新填写");
            return "";
        }
        return idCard;
    }
}
