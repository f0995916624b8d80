/*
 * Reads an order-detail response into SelfOrderDetail with fastjson. A null or empty body returns
 * null, so code that shows the detail must handle a missing result.
 */
package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.vo.SelfOrderDetail;

import org.json.JSONException;

public class SelfOrderDetailParse extends BaseParser<SelfOrderDetail> {

	@Override
	public SelfOrderDetail parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			SelfOrderDetail result = JSON.parseObject(json,
					SelfOrderDetail.class);
			return result;
		}
		return null;
	}
}
