/*
 * Parses the raw string returned by PayTask.pay into resultStatus, result and memo, and maps known
 * status codes to messages. The raw text is split on ";", and each part of the form key={value} is
 * matched by its leading key.
 */
package com.brarorex.alipay;

import android.text.TextUtils;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {

        // For null or empty input, all three fields stay null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            // The three checks are independent, so each part is tested against every key, not just
            // the first one that matches.
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * Takes the text between the first "key={" and the last "}" of the part; for example,
     * "memo={ok}" with key "memo" gives "ok". A part with no "}" makes lastIndexOf return -1, and
     * substring then throws.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 用于处理状态码
     */
    public String codeToMessage(String code){
        // Unknown or null codes give the empty string.
        String result = "";
        if ("9000".equals(code)) {
            result = "支付成功";
        } else if ("8000".equals(code)) {
            result = "正在处理中";
        } else if ("4000".equals(code)) {
            result = "订单支付失败,请稍后再试";
        } else if ("6001".equals(code)) {
            result = "用户中途取消";
        } else if ("6002".equals(code)) {
            result = "网络连接出错";
        }
        return result;
    }
}
