/*
 * Converts a JSON string into a BaseEntity with fastjson; null or empty input returns null instead
 * of an object.
 */
package com.brarorex.pos.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

public class BaseResultParser extends BaseParser<BaseEntity> {

	@Override
	public BaseEntity parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, BaseEntity.class);
		}
		return null;
	}
}
