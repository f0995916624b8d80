/*
 * Maps JSON to a BrandVipReq with fastjson, and returns null whenever the input string is null or
 * empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BrandVipReq;

import org.json.JSONException;

public class BrandVipReqParse extends BaseParser<BrandVipReq> {

	@Override
	public BrandVipReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BrandVipReq.class);
		} else {
			return null;
		}
	}
}
