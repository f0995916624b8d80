/*
 * Carries one request for ApiClient2: the URL, form or raw-JSON parameters, the reply parser,
 * optional feedback data and flags that choose the body format and charset.
 */
package com.brarorex.net;

import com.brarorex.parse.BaseParser;

import java.util.HashMap;

public class RequestConfig {
    public String url;
    public HashMap<String, String> params;
    public BaseParser<?> parser;
    public HashMap<String, Object> feedbackData;

    private int jsonFlag; // 是否为JSON请求
    private int charsetFlag; // 请求字符编码

    public int getJsonFlag() {
        return jsonFlag;
    }

    public int getCharsetFlag() {
        return charsetFlag;
    }

    public void setCharsetFlag(int charsetFlag) {
        this.charsetFlag = charsetFlag;
    }
}
