/*
 * Parses JSON object text into a PayTransNumber through fastjson, and returns null for null or
 * zero-length text.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.PayTransNumber;

import org.json.JSONException;

public class PayTransNumberParser extends BaseParser<PayTransNumber> {
	@Override
	public PayTransNumber parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, PayTransNumber.class);
		} else {
			return null;
		}
	}
}
