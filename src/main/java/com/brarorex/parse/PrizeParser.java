/*
 * Converts a JSON object string into a Prize with fastjson, returning null for null or empty
 * input.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Prize;

import org.json.JSONException;

public class PrizeParser extends BaseParser<Prize> {

	@Override
	public Prize parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, Prize.class);
		} else {
			return null;
		}
	}

}
