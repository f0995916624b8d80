package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.PayResponse;

import org.json.JSONException;

/**
 * Maps the goPay response onto PayResponse. It is used for both the WeChat and the Alipay sign
 * requests.
 */
public class WechatParmParse extends BaseParser<PayResponse> {

	@Override
	public PayResponse parseJson(String json) throws JSONException {
		// An empty or null body returns null, which is then passed on to the listener unchanged.
		if (!TextUtils.isEmpty(json)) {
			PayResponse result = JSON.parseObject(json, PayResponse.class);
			return result;
		}
		return null;
	}

}
