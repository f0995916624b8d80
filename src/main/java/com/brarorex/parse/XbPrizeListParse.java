/*
 * Builds an XbPrizeList from a JSON object string via fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.XbPrizeList;

import org.json.JSONException;

public class XbPrizeListParse extends BaseParser<XbPrizeList> {

    @Override
    public XbPrizeList parseJson(String jsonString) throws JSONException {
        // A null or zero-length string returns null without parsing.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, XbPrizeList.class);
        }
        return null;
    }
}
