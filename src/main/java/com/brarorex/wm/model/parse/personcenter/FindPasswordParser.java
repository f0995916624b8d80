/*
 * Turns a JSON string into a Responses object with fastjson's parseObject, returning null for null
 * or empty input instead of parsing. checkResponse is inherited unchanged.
 */
package com.brarorex.wm.model.parse.personcenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.person.Responses;

import org.json.JSONException;

public class FindPasswordParser extends BaseParser<Responses> {
    @Override
    public Responses parseJson(String json) throws JSONException {

        if (!TextUtils.isEmpty(json)) {
            Responses responses = JSON.parseObject(json, Responses.class);
            return responses;
        } else {
            return null;
        }
    }
}
