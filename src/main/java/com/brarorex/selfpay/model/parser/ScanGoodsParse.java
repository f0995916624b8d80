/*
 * A null or empty body returns null at once, without calling fastjson. Any other body is handed to
 * fastjson unchanged, so malformed JSON fails inside fastjson and not in any check made here.
 */
package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.ScanResult;

import org.json.JSONException;

/**
 * Maps the scanned-goods response onto ScanResult with fastjson.
 */
public class ScanGoodsParse extends BaseParser<ScanResult> {

	@Override
	public ScanResult parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			ScanResult result = JSON.parseObject(json, ScanResult.class);
			return result;
		}
		return null;
	}

}
