/*
 * Turns a JSON reply into an APPStart with fastjson; a null or empty string yields null rather
 * than an empty object.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.APPStart;

import org.json.JSONException;

public class APPStartParse extends BaseParser<APPStart> {

	@Override
	public APPStart parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, APPStart.class);
		} else {
			return null;
		}
	}
}
