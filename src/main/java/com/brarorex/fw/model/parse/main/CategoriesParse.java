/*
 * Maps a non-empty JSON string onto a Categories object through fastjson; a null or empty string
 * gives null without parsing.
 */
package com.brarorex.fw.model.parse.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.main.Categories;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

/** 服务分类解析类 */
public class CategoriesParse extends BaseParser<Categories> {
	@Override
	public Categories parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, Categories.class);
		}
		return null;
	}
}
