/*
 * Reads JSON into a BaseReq with fastjson, and returns null for a null or empty string. The
 * declared JSONException is fastjson's.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.BaseReq;

public class BaseReqParse extends BaseParser<BaseReq> {

	@Override
	public BaseReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BaseReq.class);
		} else {
			return null;
		}
	}
}
