/*
 * Turns JSON text into a Goods object through fastjson's parseObject; a null or empty string
 * short-circuits and the method returns null.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.Goods;

import org.json.JSONException;

public class GoodsParse extends BaseParser<Goods> {

	@Override
	public Goods parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, Goods.class);
		}
		return null;
	}
}
