/*
 * Maps a JSON object string onto an XbResult with fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.XbResult;

import org.json.JSONException;

public class XbResultParse extends BaseParser<XbResult> {

    @Override
    public XbResult parseJson(String jsonString) throws JSONException {
        // Null or "" input is not parsed and gives null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, XbResult.class);
        }
        return null;
    }
}
