/*
 * Turns JSON into a BaseEntity using fastjson, and skips parsing and returns null when the string
 * is null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BaseEntity;

import org.json.JSONException;

public class BaseEntityParse extends BaseParser<BaseEntity> {

	@Override
	public BaseEntity parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BaseEntity.class);
		} else {
			return null;
		}
	}
}
