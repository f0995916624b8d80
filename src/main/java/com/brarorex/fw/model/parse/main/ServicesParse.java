/*
 * Parses a non-empty JSON string into a Services object with fastjson, and returns null for a null
 * or empty input string.
 */
package com.brarorex.fw.model.parse.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.main.Services;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

/** 某类别服务分页列表 */
public class ServicesParse extends BaseParser<Services> {
	@Override
	public Services parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, Services.class);
		}
		return null;
	}
}
