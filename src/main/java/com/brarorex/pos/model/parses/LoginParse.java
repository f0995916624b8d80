/*
 * Reads a JSON reply into a LoginEntity with fastjson, binding keys to its setters; null or empty
 * text yields null rather than an empty entity.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.LoginEntity;

import org.json.JSONException;

public class LoginParse extends BaseParser<LoginEntity> {

	@Override
	public LoginEntity parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, LoginEntity.class);
		}
		return null;
	}
}
