/*
 * Parses a JSON object string into a TuWenXiangQing with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TuWenXiangQing;

import org.json.JSONException;

public class TuWenXiangQingParser extends BaseParser<TuWenXiangQing> {

    @Override
    public TuWenXiangQing parseJson(String jsonString) throws JSONException {
        TuWenXiangQing result = new TuWenXiangQing();
        if (!TextUtils.isEmpty(jsonString)) {
            // The result comes straight from fastjson; null or empty input returns null instead.
            return JSON.parseObject(jsonString, TuWenXiangQing.class);
        }
        return null;
    }
}
