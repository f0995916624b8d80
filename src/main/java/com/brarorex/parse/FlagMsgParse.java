/*
 * Maps JSON text to a FlagMsg with fastjson, and gives null for a null or empty input string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.FlagMsg;

import org.json.JSONException;

public class FlagMsgParse extends BaseParser<FlagMsg> {

	@Override
	public FlagMsg parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, FlagMsg.class);
		} else {
			return null;
		}
	}
}
