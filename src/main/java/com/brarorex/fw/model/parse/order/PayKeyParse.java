/*
 * Builds a PayKey object from a non-empty JSON string through fastjson, and returns null for a
 * null or empty string.
 */
package com.brarorex.fw.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.order.PayKey;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

public class PayKeyParse extends BaseParser<PayKey>
{
	@Override
	public PayKey parseJson(String jsonStr) throws JSONException
	{
		if (!TextUtils.isEmpty(jsonStr))
		{
			return JSON.parseObject(jsonStr, PayKey.class);
		}
		return null;
	}

}
