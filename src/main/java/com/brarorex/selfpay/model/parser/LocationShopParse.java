package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.vo.StoreList;

import org.json.JSONException;

/**
 * Maps the response body onto a StoreList with fastjson.
 */
public class LocationShopParse extends BaseParser<StoreList> {

	public LocationShopParse() {
		super();
	}

	@Override
	public StoreList parseJson(String json) throws JSONException {
		// An empty or null body returns null instead of an empty StoreList, so callers must check
		// for null.
		if (!TextUtils.isEmpty(json)) {
			StoreList result = JSON.parseObject(json, StoreList.class);
			return result;
		}
		return null;
	}

}
