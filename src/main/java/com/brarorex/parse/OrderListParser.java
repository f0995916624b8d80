/*
 * Deserializes a JSON object into an OrderList via fastjson, yielding null when the input text is
 * null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.OrderList;

import org.json.JSONException;

public class OrderListParser extends BaseParser<OrderList> {

	@Override
	public OrderList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, OrderList.class);
		} else {
			return null;
		}
	}
}
