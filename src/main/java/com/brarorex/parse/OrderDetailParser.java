/*
 * Converts a JSON object string into an OrderDetail using fastjson; null or zero-length input
 * returns null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.OrderDetail;

import org.json.JSONException;

public class OrderDetailParser extends BaseParser<OrderDetail> {

	@Override
	public OrderDetail parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, OrderDetail.class);
		} else {
			return null;
		}
	}

}
