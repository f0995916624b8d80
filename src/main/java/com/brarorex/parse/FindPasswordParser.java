/*
 * Reads JSON into a Responses object with fastjson, and returns null whenever the input is null or
 * empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Responses;

import org.json.JSONException;

public class FindPasswordParser extends BaseParser<Responses> {

	@Override
	public Responses parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, Responses.class);
		} else {
			return null;
		}
	}
}
