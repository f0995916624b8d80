/*
 * Builds a CreateOrder from JSON with fastjson, including its nested coupon-info objects; null or
 * empty text returns null, and malformed text makes parseObject throw.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.CreateOrder;

import org.json.JSONException;

public class CreateOrderParse extends BaseParser<CreateOrder> {

	@Override
	public CreateOrder parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, CreateOrder.class);
		}
		return null;
	}
}
