/*
 * Maps a JSON object string onto a TuangouWlfIndex with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TuangouWlfIndex;

import org.json.JSONException;

public class TuangouWlfIndexParser extends BaseParser<TuangouWlfIndex> {

    @Override
    public TuangouWlfIndex parseJson(String jsonString) throws JSONException {
        // When the string is null or empty, the method returns null without parsing.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TuangouWlfIndex.class);
        }
        return null;
    }
}
