/*
 * Converts a JSON object string into a TuanHome using fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TuanHome;

import org.json.JSONException;

public class TuanHomeParse extends BaseParser<TuanHome> {
    @Override
    public TuanHome parseJson(String jsonString) throws JSONException {
        // Null or "" input is not parsed and yields null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TuanHome.class);
        }
        return null;
    }
}
