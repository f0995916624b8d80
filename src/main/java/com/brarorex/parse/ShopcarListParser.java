/*
 * Converts a JSON object string into a ShopCarList with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ShopCarList;

import org.json.JSONException;

public class ShopcarListParser extends BaseParser<ShopCarList> {
    @Override
    public ShopCarList parseJson(String jsonString) throws JSONException {
        // TextUtils.isEmpty is true for null as well as "", so both return null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, ShopCarList.class);
        }
        return null;
    }
}
