/*
 * Converts a JSON object string into a TuanPartnerCategoryList using fastjson, matching keys to
 * its properties.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TuanPartnerCategoryList;

import org.json.JSONException;

public class TuanPartnerListParse extends BaseParser<TuanPartnerCategoryList> {
    @Override
    public TuanPartnerCategoryList parseJson(String jsonString) throws JSONException {
        // Null or zero-length input is not parsed; null is returned.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TuanPartnerCategoryList.class);
        }
        return null;
    }
}
