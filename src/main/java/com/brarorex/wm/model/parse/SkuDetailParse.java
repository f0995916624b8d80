/*
 * Parses JSON into SkuDetails using fastjson's property matching; input that TextUtils.isEmpty
 * reports as empty, meaning null or length zero, leaves the result null, while a string of spaces
 * still reaches the parser.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.main.SkuDetails;

import org.json.JSONException;

/**
 * 
* <p>Title: WM</p>
* <p>Description: 商品详情</p>
 */
public class SkuDetailParse extends BaseParser<SkuDetails> {

	@Override
	public SkuDetails parseJson(String json)  throws JSONException {
		SkuDetails skuDetails = null;
		if (!TextUtils.isEmpty(json)) {
			skuDetails = JSON.parseObject(json, SkuDetails.class);
		}
		return skuDetails;
	}

}
