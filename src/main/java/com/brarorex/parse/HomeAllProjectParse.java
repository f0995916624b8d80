/*
 * Turns response JSON into a HomeAllProject via fastjson, and returns null whenever the input
 * string is null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.HomeAllProject;

import org.json.JSONException;

public class HomeAllProjectParse extends BaseParser<HomeAllProject> {

	@Override
	public HomeAllProject parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeAllProject.class);
		} else {
			return null;
		}
	}
}
