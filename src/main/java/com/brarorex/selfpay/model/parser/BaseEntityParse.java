/*
 * Turns a response body into a BaseEntity with fastjson's JSON.parseObject, and returns null when
 * the body is null or empty instead of throwing.
 */
package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.vo.BaseEntity;

import org.json.JSONException;

public class BaseEntityParse extends BaseParser<BaseEntity> {

	@Override
	public BaseEntity parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			BaseEntity result = JSON.parseObject(json, BaseEntity.class);
			return result;
		}
		return null;
	}

}
