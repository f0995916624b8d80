/*
 * Converts JSON text into an OrderPayResult with fastjson. Null or empty text returns null instead
 * of being parsed, and parseJson forwards to parseOrderPay.
 */
package com.brarorex.selfpay.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.OrderPayResult;

import org.json.JSONException;

public class OrderPayParser extends BaseParser{

	@Override
	public Object parseJson(String json) throws JSONException {
		return parseOrderPay(json);
	}
	
	public OrderPayResult parseOrderPay(String json) throws JSONException{
		if(!TextUtils.isEmpty(json)){
			return JSON.parseObject(json, OrderPayResult.class);
		}
		return null;
	}

}
