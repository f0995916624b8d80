/*
 * Reads JSON into an OfflineCardSimpleVos, not a type named after coupons, using fastjson, and
 * returns null for null or empty input.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.OfflineCardSimpleVos;

import org.json.JSONException;

public class CardCouponParse extends BaseParser<OfflineCardSimpleVos> {

	@Override
	public OfflineCardSimpleVos parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, OfflineCardSimpleVos.class);
		} else {
			return null;
		}
	}
	
}
