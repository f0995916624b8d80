/*
 * Reads a JSON string into a HasIdNo using fastjson, and returns null for a null or empty string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.HasIdNo;

import org.json.JSONException;

public class HasIdNoParse extends BaseParser<HasIdNo> {

	@Override
	public HasIdNo parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HasIdNo.class);
		} else {
			return null;
		}
	}
}
