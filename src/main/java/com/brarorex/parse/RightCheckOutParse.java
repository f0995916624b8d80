/*
 * Converts a JSON object string into a RightCheckOut through fastjson, and gives null back for
 * null or empty text.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.RightCheckOut;

import org.json.JSONException;

public class RightCheckOutParse extends BaseParser<RightCheckOut> {

	@Override
	public RightCheckOut parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, RightCheckOut.class);
		} else {
			return null;
		}
	}
	
}
