/*
 * Parses a JSON response string into a PayResponse with fastjson. parseJson delegates to toResult,
 * which returns null for a null or empty string.
 */
package com.brarorex.fw.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.data.model.payresult.PayResponse;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

public class JsonResultParser extends BaseParser {

    @Override
    public Object parseJson(String jsonString) throws JSONException {
        return toResult(jsonString);
    }



    public PayResponse toResult(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            PayResponse ret = JSON.parseObject(jsonString, PayResponse.class);
            return ret;
        }
        return null;
    }


}
