/*
 * Maps a JSON reply onto CategoryGoodsList with fastjson; null or empty text returns null, and
 * malformed text raises fastjson's unchecked exception rather than the declared org.json one.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.CategoryGoodsList;

import org.json.JSONException;

public class CategoryGoodsListParse extends BaseParser<CategoryGoodsList> {
    @Override
    public CategoryGoodsList parseJson(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, CategoryGoodsList.class);
        }
        return null;
    }
}
