/*
 * Converts JSON text into a PayResponse with fastjson and returns null when the text is null or
 * empty. parseJson forwards to parsePayment for BaseParser callers.
 */
package com.brarorex.selfpay.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.PayResponse;

import org.json.JSONException;

public class PaymentParser extends BaseParser{

	@Override
	public Object parseJson(String json) throws JSONException {
		return parsePayment(json);
	}
	
	public PayResponse parsePayment(String json) throws JSONException{
		if(!TextUtils.isEmpty(json)){
			return JSON.parseObject(json, PayResponse.class);
		}
		return null;
	}

}
