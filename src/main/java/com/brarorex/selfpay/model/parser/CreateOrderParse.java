/*
 * Reads an order-creation response into CreateOrder with fastjson. A null or empty body yields
 * null, so callers must check for null before reading the order fields.
 */
package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.vo.CreateOrder;

import org.json.JSONException;

public class CreateOrderParse extends BaseParser<CreateOrder> {

	@Override
	public CreateOrder parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			CreateOrder result = JSON.parseObject(json, CreateOrder.class);
			return result;
		}
		return null;
	}

}
