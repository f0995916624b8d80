/*
 * Converts cart JSON into a CartResult with fastjson. Null or empty text returns null without
 * parsing, and parseJson is the BaseParser entry point that forwards here.
 */
package com.brarorex.selfpay.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.CartResult;

import org.json.JSONException;

public class CartParser extends BaseParser{

	@Override
	public Object parseJson(String json) throws JSONException {
		return parseCart(json);
	}
	
	public CartResult parseCart(String json) throws JSONException{
		if(!TextUtils.isEmpty(json)){
			return JSON.parseObject(json, CartResult.class);
		}
		return null;
	}

}
