/*
 * Parses a semicolon-separated payment result string into status, memo and result values, and maps
 * known status codes to user-facing messages.
 */
package com.brarorex.fw.payresult;

import android.text.TextUtils;

/**
 * 支付结果解析
 */
public class PayResult {
    private String result;
    private String resultStatus;
    private String memo;
    private String statusMessage;

    public PayResult(String rawResult) {

        // A null or empty string leaves every field null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        // Each segment is matched by the start of its key, and its value is taken from between the
        // braces.
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = extractValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = extractValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = extractValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={"
                + memo + "};result={" + result + "}";
    }

    private String extractValue(String content, String key) {
        // Example: for memo={abc}, the prefix memo={ ends at index 6 and the last } is at 9, which
        // gives abc.
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) +
                prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return {@link #resultStatus}
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * An unknown code leaves statusMessage unchanged, so the last matched message is returned, or
     * null if none has matched yet.
     */
    public String toMessage(String status) {
        if("9000".equals(status)) {
            statusMessage = "支付成功";
        } else if("8000".equals(status)) {
            statusMessage = "正在处理中";
        } else if("4000".equals(status)) {
            statusMessage = "订单支付失败,请稍后再试";
        } else if("6001".equals(status)) {
            statusMessage = "用户中途取消";
        } else if("6002".equals(status)) {
            statusMessage = "网络连接出错";
        }
        return statusMessage;
    }
}
