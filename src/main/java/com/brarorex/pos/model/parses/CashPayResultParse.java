/*
 * Deserializes a cash-payment reply into CashPayResult using fastjson; null or empty text is not
 * parsed, and the caller gets null back.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.CashPayResult;

import org.json.JSONException;

public class CashPayResultParse extends BaseParser<CashPayResult> {

	@Override
	public CashPayResult parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, CashPayResult.class);
		}
		return null;
	}
}
