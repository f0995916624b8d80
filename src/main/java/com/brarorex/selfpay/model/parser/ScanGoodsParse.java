package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.vo.ScanGoods;

import org.json.JSONException;

/**
 * Maps the scanned-goods response onto ScanGoods with fastjson.
 */
public class ScanGoodsParse extends BaseParser<ScanGoods> {

	@Override
	public ScanGoods parseJson(String json) throws JSONException {
		// An empty or null body returns null rather than throwing, so callers must check for null.
		if (!TextUtils.isEmpty(json)) {
			ScanGoods result = JSON.parseObject(json, ScanGoods.class);
			return result;
		}
		return null;
	}

}
