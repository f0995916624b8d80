/*
 * Parses response JSON into a FirstCategoryList using fastjson; a null or empty string yields null
 * instead of a parsed list.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.FirstCategoryList;

import org.json.JSONException;

public class FirstCategoryParse extends BaseParser<FirstCategoryList> {

	@Override
	public FirstCategoryList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, FirstCategoryList.class);
		} else {
			return null;
		}
	}
}
