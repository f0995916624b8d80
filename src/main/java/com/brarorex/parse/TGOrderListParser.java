/*
 * Builds a TGOrderList from a JSON object string via fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TGOrderList;

import org.json.JSONException;

public class TGOrderListParser extends BaseParser<TGOrderList> {

    @Override
    public TGOrderList parseJson(String jsonString) throws JSONException {
        // Null or "" skips parsing and yields null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TGOrderList.class);
        }
        return null;
    }
}
