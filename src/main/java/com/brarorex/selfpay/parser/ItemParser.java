/*
 * Converts JSON text into a ScanResult with fastjson and returns null for null or empty input.
 * parseJson forwards to parseItem, so BaseParser callers get the same object.
 */
package com.brarorex.selfpay.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.ScanResult;

import org.json.JSONException;

public class ItemParser extends BaseParser{

	@Override
	public Object parseJson(String json) throws JSONException {
		return parseItem(json);
	}
	
	public ScanResult parseItem(String json) throws JSONException{
		if(!TextUtils.isEmpty(json)){
			return JSON.parseObject(json, ScanResult.class);
		}
		return null;
	}

}
