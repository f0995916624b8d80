/*
 * Binds a JSON reply to AutoCR through fastjson by matching keys to its bean properties; a null or
 * empty string gives null.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.AutoCR;

import org.json.JSONException;

public class AutoCRParse extends BaseParser<AutoCR> {

	@Override
	public AutoCR parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, AutoCR.class);
		}
		return null;
	}
}
