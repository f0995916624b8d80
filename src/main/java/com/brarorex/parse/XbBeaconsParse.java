/*
 * Converts a JSON object string into an XbBeacons using fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.XbBeacons;

import org.json.JSONException;

public class XbBeaconsParse extends BaseParser<XbBeacons> {

    @Override
    public XbBeacons parseJson(String jsonString) throws JSONException {
        // Null or empty input skips parsing and returns null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, XbBeacons.class);
        }
        return null;
    }
}
