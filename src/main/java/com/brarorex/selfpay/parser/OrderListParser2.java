/*
 * Converts order-list JSON into an OrderListResult whose orders can feed OrderListAdapter. Null or
 * empty text returns null, and parseJson forwards here for BaseParser callers.
 */
package com.brarorex.selfpay.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.OrderListResult;

import org.json.JSONException;

public class OrderListParser2 extends BaseParser{

	@Override
	public Object parseJson(String json) throws JSONException {
		return parseOrderList(json);
	}

	public OrderListResult parseOrderList(String json) throws JSONException{
		if(!TextUtils.isEmpty(json)){
			return JSON.parseObject(json, OrderListResult.class);
		}
		return null;
	}

}
