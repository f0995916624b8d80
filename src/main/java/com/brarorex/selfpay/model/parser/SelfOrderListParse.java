/*
 * Converts an order-history response into a SelfOrderList with fastjson. Null or empty input gives
 * null, not an object holding an empty orders list.
 */
package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.vo.SelfOrderList;

import org.json.JSONException;

public class SelfOrderListParse extends BaseParser<SelfOrderList> {

	@Override
	public SelfOrderList parseJson(String json) throws JSONException {
		if(!TextUtils.isEmpty(json)){
			SelfOrderList result = JSON.parseObject(json, SelfOrderList.class);
			return result;
		}
		return null;
	}

}
