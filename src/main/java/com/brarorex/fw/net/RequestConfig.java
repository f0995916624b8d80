/*
 * Carries one request's target URL, its form parameters, optional feedback data and the parser for
 * the response body.
 */
package com.brarorex.fw.net;

import com.brarorex.parse.BaseParser;

import java.util.HashMap;

public class RequestConfig {
    public String url;
    public HashMap<String, String> params;
    public HashMap<String, Object> feedback;
    public BaseParser<?> parser;
}
