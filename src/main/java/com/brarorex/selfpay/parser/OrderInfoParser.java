/*
 * Converts order-detail JSON into an OrderInfo with fastjson and returns null for null or empty
 * text. It is the only parser here that passes Feature.SupportNonPublicField, so fastjson may
 * write private fields directly.
 */
package com.brarorex.selfpay.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.OrderInfo;

import org.json.JSONException;

public class OrderInfoParser extends BaseParser{

	@Override
	public Object parseJson(String json) throws JSONException {
		return parseOrderInfo(json);
	}
	
	public OrderInfo parseOrderInfo(String json) throws JSONException{
		if(!TextUtils.isEmpty(json)){
			// OrderInfo.OrderItem has private fields and no setters, so fastjson must fill fields
			return JSON.parseObject(json, OrderInfo.class, Feature.SupportNonPublicField);
		}
		return null;
	}

}
