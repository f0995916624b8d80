/*
 * Parses a JSON object string into a SuGouTip with fastjson, logging at info level along the way.
 */
package com.brarorex.parse;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.SuGouTip;

import org.json.JSONException;

public class SuGouTipsParser extends BaseParser<SuGouTip> {
    @Override
    public SuGouTip parseJson(String jsonString) throws JSONException {

        Log.i("SuGouTips-----------------------", "数据为空!");
        if (!TextUtils.isEmpty(jsonString)) {
            // The raw payload is logged before parsing, so it shows up even if parsing then fails.
            Log.i("SuGouTips-----------------------", jsonString);
            return JSON.parseObject(jsonString, SuGouTip.class);
        }
        return null;
    }
}
