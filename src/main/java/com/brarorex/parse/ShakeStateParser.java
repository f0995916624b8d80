/*
 * Parses JSON object text into a ShakeState through fastjson, returning null whenever the text is
 * null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ShakeState;

import org.json.JSONException;

public class ShakeStateParser extends BaseParser<ShakeState> {

	@Override
	public ShakeState parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ShakeState.class);
		} else {
			return null;
		}
	}
}
