/*
 * Parses a JSON object string into a WxInfoReq with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.WxInfoReq;

import org.json.JSONException;

public class WxInfoReqParse extends BaseParser<WxInfoReq> {
    @Override
    public WxInfoReq parseJson(String jsonString) throws JSONException {
        // Only non-empty strings reach the parser; others return null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, WxInfoReq.class);
        }
        return null;
    }
}
