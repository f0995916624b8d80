/*
 * Builds a ConfirmOrder from a JSON string with fastjson; a null or empty string returns null
 * rather than an object.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ConfirmOrder;

import org.json.JSONException;

public class ConfirmOrderParser extends BaseParser<ConfirmOrder> {

	@Override
	public ConfirmOrder parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ConfirmOrder.class);
		} else {
			return null;
		}
	}
}
