/*
 * Turns a JSON object string into a BrarorexDeviceList with fastjson, matching keys to the class's
 * properties; a null or empty string gives null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BrarorexDeviceList;

import org.json.JSONException;

public class BrarorexDeviceListParser extends BaseParser<BrarorexDeviceList> {
    @Override
    public BrarorexDeviceList parseJson(String jsonString) throws JSONException {
        // Malformed text makes fastjson throw its own unchecked JSONException, not the org.json
        // one declared.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, BrarorexDeviceList.class);
        }
        return null;
    }
}
