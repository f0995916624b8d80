/*
 * Reads a JSON string into a plain BaseEntity through fastjson, so only the base fields are
 * filled; a null or zero-length string returns null.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseEntity;
import com.brarorex.wm.model.BaseParser;

import org.json.JSONException;

public class BaseEntityParser extends BaseParser<BaseEntity> {

	@Override
	public BaseEntity parseJson(String json)  throws JSONException {
		BaseEntity baseEntity = null;
		if (!TextUtils.isEmpty(json)) {
			baseEntity = JSON.parseObject(json, BaseEntity.class);
		}
		return baseEntity;
	}

}
