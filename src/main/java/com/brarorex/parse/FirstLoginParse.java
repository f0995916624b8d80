/*
 * Turns a JSON string into a FirstLogin via fastjson, and returns null when the string is null or
 * empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.FirstLogin;

import org.json.JSONException;

public class FirstLoginParse extends BaseParser<FirstLogin> {

	@Override
	public FirstLogin parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, FirstLogin.class);
		} else {
			return null;
		}
	}
}
