/*
 * Converts a non-empty JSON string into a Recommands page through fastjson; for a null or empty
 * string it returns null without parsing.
 */
package com.brarorex.fw.model.parse.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.main.Recommands;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

/**
 * 分页获取金牌优质服务
 */
public class RecommandsParse extends BaseParser<Recommands> {
	@Override
	public Recommands parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, Recommands.class);
		}
		return null;
	}
}
