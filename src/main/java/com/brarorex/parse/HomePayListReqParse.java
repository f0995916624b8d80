/*
 * Turns a JSON object string into a HomePayListReq with fastjson, and returns null when the text
 * is null or has zero length.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.HomePayListReq;

public class HomePayListReqParse extends BaseParser<HomePayListReq> {

	@Override
	public HomePayListReq parseJson(String json) throws JSONException {
		// Malformed text surfaces as fastjson's unchecked JSONException, the type declared here.
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomePayListReq.class);
		} else {
			return null;
		}
	}
}
