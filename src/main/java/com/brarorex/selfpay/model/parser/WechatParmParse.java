package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.vo.WechatParm;

import org.json.JSONException;

/**
 * Maps the goPay response onto WechatParm. It is used for both the WeChat and the Alipay sign
 * requests.
 */
public class WechatParmParse extends BaseParser<WechatParm> {

	@Override
	public WechatParm parseJson(String json) throws JSONException {
		// An empty or null body returns null, which is then passed on to the listener unchanged.
		if (!TextUtils.isEmpty(json)) {
			WechatParm result = JSON.parseObject(json, WechatParm.class);
			return result;
		}
		return null;
	}

}
