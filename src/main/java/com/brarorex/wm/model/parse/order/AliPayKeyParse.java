/*
 * Deserializes JSON into an AliPayKey with fastjson; the local is named order but holds an
 * AliPayKey, and null or empty input returns null unparsed.
 */
package com.brarorex.wm.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.order.AliPayKey;

import org.json.JSONException;

/**
 * 支付宝
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class AliPayKeyParse extends BaseParser<AliPayKey> {

	@Override
	public AliPayKey parseJson(String json)  throws JSONException {
		AliPayKey order = null;
		if (!TextUtils.isEmpty(json)) {
			order = JSON.parseObject(json, AliPayKey.class);
		}
		return order;
	}

}
