/*
 * Maps JSON text onto a Bill with fastjson's parseObject; when the string is null or empty it
 * skips parsing and returns null.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.Bill;

import org.json.JSONException;

public class BillParse extends BaseParser<Bill> {

	@Override
	public Bill parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, Bill.class);
		}
		return null;
	}
}
