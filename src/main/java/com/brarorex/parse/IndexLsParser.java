/*
 * Parses a JSON reply into an IndexLs via fastjson; TextUtils.isEmpty treats null and zero-length
 * text alike, so both return null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.IndexLs;

import org.json.JSONException;

public class IndexLsParser extends BaseParser<IndexLs> {
    @Override
    public IndexLs parseJson(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, IndexLs.class);
        }
        return null;
    }
}
