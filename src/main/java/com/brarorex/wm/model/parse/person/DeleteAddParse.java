/*
 * Reads a JSON reply into a bare BaseEntity via fastjson, the same steps as BaseEntityParser; null
 * or empty input returns null, and only base fields are available to callers.
 */
package com.brarorex.wm.model.parse.person;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseEntity;
import com.brarorex.wm.model.BaseParser;

import org.json.JSONException;

/**
 * 删除地址
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class DeleteAddParse extends BaseParser<BaseEntity> {

	@Override
	public BaseEntity parseJson(String json)  throws JSONException {
		BaseEntity entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, BaseEntity.class);
		}
		return entity;
	}

}
