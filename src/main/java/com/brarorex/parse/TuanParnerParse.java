/*
 * Builds a TuanPartner from a JSON object string via fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TuanPartner;

import org.json.JSONException;

public class TuanParnerParse extends BaseParser<TuanPartner> {

    @Override
    public TuanPartner parseJson(String jsonString) throws JSONException {
        // Empty or null strings short-circuit to a null result.
        if(!TextUtils.isEmpty(jsonString)){
            return JSON.parseObject(jsonString, TuanPartner.class);
        }
        return null;
    }

}
