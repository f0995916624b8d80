/*
 * Maps a JSON reply onto a Paymode with fastjson's parseObject; when the string is null or empty
 * the method returns null.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.Paymode;

import org.json.JSONException;

public class PaymodeParse extends BaseParser<Paymode> {

	@Override
	public Paymode parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, Paymode.class);
		}
		return null;
	}
}
