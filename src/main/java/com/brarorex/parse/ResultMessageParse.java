/*
 * Turns JSON object text into a ResultMessage using fastjson; the result is null whenever the text
 * is null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ResultMessage;

import org.json.JSONException;

public class ResultMessageParse extends BaseParser<ResultMessage> {

	@Override
	public ResultMessage parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ResultMessage.class);
		} else {
			return null;
		}
	}
}
