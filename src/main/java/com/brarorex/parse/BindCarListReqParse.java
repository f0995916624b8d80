/*
 * Maps response JSON to a BindCarListReq through fastjson, and returns null when given a null or
 * empty string. Its JSONException is fastjson's.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.BindCarListReq;

public class BindCarListReqParse extends BaseParser<BindCarListReq> {

	@Override
	public BindCarListReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BindCarListReq.class);
		} else {
			return null;
		}
	}
}
