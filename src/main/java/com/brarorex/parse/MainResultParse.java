/*
 * Deserializes a JSON object into a MainResult via fastjson, giving null back for null or
 * zero-length text.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MainResult;

import org.json.JSONException;

public class MainResultParse extends BaseParser<MainResult> {

	@Override
	public MainResult parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MainResult.class);
		} else {
			return null;
		}
	}
}
