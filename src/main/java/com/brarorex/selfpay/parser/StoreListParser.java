/*
 * Converts store-list JSON into a StoreListResult with fastjson. Null or empty text returns null
 * without parsing, and parseJson forwards here for BaseParser callers.
 */
package com.brarorex.selfpay.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.StoreListResult;

import org.json.JSONException;

public class StoreListParser extends BaseParser{

	@Override
	public Object parseJson(String json) throws JSONException {
		return parseStoreList(json);
	}
	
	public StoreListResult parseStoreList(String json) throws JSONException{
		if(!TextUtils.isEmpty(json)){
			return JSON.parseObject(json, StoreListResult.class);
		}
		return null;
	}

}
