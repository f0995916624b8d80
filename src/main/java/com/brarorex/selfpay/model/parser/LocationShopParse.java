package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.StoreListResult;

import org.json.JSONException;

/**
 * Maps the response body onto a StoreListResult with fastjson.
 */
public class LocationShopParse extends BaseParser<StoreListResult> {

	public LocationShopParse() {
		super();
	}

	@Override
	public StoreListResult parseJson(String json) throws JSONException {
		// An empty or null body returns null instead of an empty StoreListResult, so callers must check
		// for null.
		if (!TextUtils.isEmpty(json)) {
			StoreListResult result = JSON.parseObject(json, StoreListResult.class);
			return result;
		}
		return null;
	}

}
