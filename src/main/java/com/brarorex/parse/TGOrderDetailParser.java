/*
 * Converts a JSON object string into a TGOrderDetail using fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TGOrderDetail;

import org.json.JSONException;

public class TGOrderDetailParser extends BaseParser<TGOrderDetail> {

    @Override
    public TGOrderDetail parseJson(String jsonString) throws JSONException {
        // Empty or null input short-circuits to a null result.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TGOrderDetail.class);
        }
        return null;
    }
}
