/*
 * Uses fastjson to turn a non-empty JSON string into an FwAddresses object, returning null when
 * the string is null or empty.
 */
package com.brarorex.fw.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.order.FwAddresses;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

public class FwAddressesParse extends BaseParser<FwAddresses> {
	@Override
	public FwAddresses parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, FwAddresses.class);
		}
		return null;
	}
}
