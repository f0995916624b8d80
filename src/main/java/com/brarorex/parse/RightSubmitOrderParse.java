/*
 * Builds a RightSubmitOrder from JSON object text using fastjson; a null or empty string yields
 * null instead.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.RightSubmitOrder;

import org.json.JSONException;

public class RightSubmitOrderParse extends BaseParser<RightSubmitOrder> {

	@Override
	public RightSubmitOrder parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, RightSubmitOrder.class);
		} else {
			return null;
		}
	}
}
