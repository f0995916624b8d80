/*
 * Parses a JSON object string into a RightUserReq with fastjson, returning null for null or empty
 * input.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.RightUserReq;

import org.json.JSONException;

public class RightUserParse extends BaseParser<RightUserReq>{

	@Override
	public RightUserReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, RightUserReq.class);
		} else {
			return null;
		}
	}

}
