/*
 * Maps a non-empty JSON string onto an FwOrders object with fastjson; a null or empty string
 * returns null without parsing.
 */
package com.brarorex.fw.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.order.FwOrders;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

public class FwOrderParse extends BaseParser<FwOrders> {
	@Override
	public FwOrders parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, FwOrders.class);
		}
		return null;
	}
}
