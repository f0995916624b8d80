/*
 * Maps a JSON object string onto a TGProductInfo with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TGProductInfo;

import org.json.JSONException;

public class TGProductInfoParser extends BaseParser<TGProductInfo> {

    @Override
    public TGProductInfo parseJson(String jsonString) throws JSONException {
        // For null or zero-length input nothing is parsed and null is returned.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TGProductInfo.class);
        }
        return null;
    }
}
