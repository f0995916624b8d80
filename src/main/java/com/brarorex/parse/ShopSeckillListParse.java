/*
 * Maps a JSON object string onto a ShopSeckillList using fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ShopSeckillList;

import org.json.JSONException;

public class ShopSeckillListParse extends BaseParser<ShopSeckillList> {
    @Override
    public ShopSeckillList parseJson(String jsonString) throws JSONException {
        // Null and zero-length strings skip parsing, so callers get null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, ShopSeckillList.class);
        }
        return null;
    }
}
