/*
 * Builds a Shoplist from a JSON object string through fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Shoplist;

import org.json.JSONException;

public class ShoplistParse extends BaseParser<Shoplist> {
    @Override
    public Shoplist parseJson(String jsonString) throws JSONException {
        // Only non-empty input is parsed; null or "" falls through to return null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, Shoplist.class);
        }
        return null;
    }
}
