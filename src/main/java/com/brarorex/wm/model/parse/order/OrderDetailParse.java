/*
 * Turns JSON into an OrderDetailNet through fastjson's bean mapping; an empty or null string skips
 * parsing and null comes back, which callers must handle before reading any order fields.
 */
package com.brarorex.wm.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.order.OrderDetailNet;

import org.json.JSONException;

/**
 * 订单详情
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class OrderDetailParse extends BaseParser<OrderDetailNet> {

	@Override
	public OrderDetailNet parseJson(String json)  throws JSONException {
		OrderDetailNet order = null;
		if (!TextUtils.isEmpty(json)) {
			order = JSON.parseObject(json, OrderDetailNet.class);
		}
		return order;
	}

}
