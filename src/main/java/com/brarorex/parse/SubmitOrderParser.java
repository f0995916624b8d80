/*
 * Maps a JSON object string onto a SubmitOrderSuccess with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.SubmitOrderSuccess;

import org.json.JSONException;

public class SubmitOrderParser extends BaseParser<SubmitOrderSuccess> {

    @Override
    public SubmitOrderSuccess parseJson(String jsonString) throws JSONException {
        // A null or empty string is not parsed; the method then returns null rather than an empty
        // object.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, SubmitOrderSuccess.class);
        }
        return null;
    }
}
