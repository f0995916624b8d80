/*
 * Serves as the base for JSON parsers. Subclasses turn a response string into a typed object, and
 * checkResponse returns the "result" field's value when it differs from "0". It returns null for
 * "0" or for null input.
 */
package com.brarorex.wm.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述:解析的基类
 */
public abstract class BaseParser<T> {

    /**
     * 解析json逻辑
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public abstract T parseJson(String json) throws JSONException;

    /**
     * 检测响应结果
     *
     * @param source
     * @return
     * @throws JSONException
     */
    public String checkResponse(String source) throws JSONException {
        if (source == null) {
            return null;
        }
        JSONObject json = new JSONObject(source);
        // getString throws JSONException when the key is absent.
        String error = json.getString("result");
        if (error != null && !error.equals("0")) {
            return error;
        }
        return null;
    }
}
