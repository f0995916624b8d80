/*
 * Binds JSON object text to an OnlineBillListReq through fastjson, and gives null back when the
 * text is null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.OnlineBillListReq;

import org.json.JSONException;

public class OnlineBillListParse extends BaseParser<OnlineBillListReq>{

	@Override
	public OnlineBillListReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, OnlineBillListReq.class);
		} else {
			return null;
		}
	}
}
