/*
 * Turns a JSON object string into an OrderFeedbackResult with fastjson; a null or empty string
 * makes the method return null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.OrderFeedbackResult;

import org.json.JSONException;

public class OrderFeedbackParser extends BaseParser<OrderFeedbackResult> {

	@Override
	public OrderFeedbackResult parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, OrderFeedbackResult.class);
		} else {
			return null;
		}
	}

}
