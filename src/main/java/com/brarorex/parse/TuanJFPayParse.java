/*
 * Maps a JSON object string onto a TuanJFPay with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.TuanJFPay;

public class TuanJFPayParse extends BaseParser<TuanJFPay> {
    /**
     * The declared JSONException here is fastjson's own unchecked type, which its parser throws on
     * malformed text.
     */
    @Override
    public TuanJFPay parseJson(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TuanJFPay.class);
        }
        return null;
    }
}
