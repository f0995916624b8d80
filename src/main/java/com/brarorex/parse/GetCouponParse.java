/*
 * Converts JSON into a GetCoupons object using fastjson, and returns null if the string is null or
 * empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.GetCoupons;

import org.json.JSONException;

public class GetCouponParse extends BaseParser<GetCoupons> {

	@Override
	public GetCoupons parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, GetCoupons.class);
		} else {
			return null;
		}
	}
}
