/*
 * Reads response JSON into a HomeNoPayListReq using fastjson, and returns null for a null or empty
 * string. It declares fastjson's JSONException.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.HomeNoPayListReq;

public class HomeNoPayListReqParse extends BaseParser<HomeNoPayListReq> {

	@Override
	public HomeNoPayListReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeNoPayListReq.class);
		} else {
			return null;
		}
	}
}
