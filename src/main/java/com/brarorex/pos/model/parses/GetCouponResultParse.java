/*
 * Parses a coupon reply into GetCouponResult via fastjson, including its PaperCoupon list when the
 * JSON carries one; null or empty input returns null.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.GetCouponResult;

import org.json.JSONException;

public class GetCouponResultParse extends BaseParser<GetCouponResult> {

	@Override
	public GetCouponResult parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, GetCouponResult.class);
		}
		return null;
	}
}
