/*
 * Converts JSON text into a BrandInfoReq with fastjson; a null or empty input string produces null
 * rather than an object.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BrandInfoReq;

import org.json.JSONException;

public class BrandInfoReqParse extends BaseParser<BrandInfoReq> {

	@Override
	public BrandInfoReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BrandInfoReq.class);
		} else {
			return null;
		}
	}
}
