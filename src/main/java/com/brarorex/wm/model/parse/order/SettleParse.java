/*
 * Parses a JSON string into a Settle using fastjson, returning null without parsing when the
 * string is null or empty.
 */
package com.brarorex.wm.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.order.Settle;

import org.json.JSONException;

public class SettleParse extends BaseParser<Settle> {

	@Override
	public Settle parseJson(String json)  throws JSONException {
		Settle settle = null;
		if (!TextUtils.isEmpty(json)) {
			settle = JSON.parseObject(json, Settle.class);
		}
		return settle;
	}

}
