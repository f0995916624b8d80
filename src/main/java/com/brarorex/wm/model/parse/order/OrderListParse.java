/*
 * Builds an OrderList from a JSON string with fastjson. When TextUtils.isEmpty sees null or a
 * zero-length string, parsing is skipped and the method returns null.
 */
package com.brarorex.wm.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.order.OrderList;

import org.json.JSONException;

/**
 * 订单列表
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class OrderListParse extends BaseParser<OrderList> {

	@Override
	public OrderList parseJson(String json)  throws JSONException {
		OrderList order = null;
		if (!TextUtils.isEmpty(json)) {
			order = JSON.parseObject(json, OrderList.class);
		}
		return order;
	}

}
