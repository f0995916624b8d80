/*
 * Reads a JSON reply into LoginB with fastjson, binding keys to its setters; for null or empty
 * text it returns null without parsing.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.LoginB;

import org.json.JSONException;

public class LoginBParse extends BaseParser<LoginB> {

	@Override
	public LoginB parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, LoginB.class);
		}
		return null;
	}
}
