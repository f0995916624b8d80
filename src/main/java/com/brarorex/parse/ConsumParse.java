/*
 * Converts JSON text into a Consum with fastjson, and returns null for a null or empty string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Consum;

import org.json.JSONException;

public class ConsumParse extends BaseParser<Consum> {

	@Override
	public Consum parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, Consum.class);
		} else {
			return null;
		}
	}
}
