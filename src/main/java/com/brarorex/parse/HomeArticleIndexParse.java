/*
 * Parses JSON into a HomeArticleIndexReq using fastjson, and returns null for a null or empty
 * string. The declared JSONException is fastjson's.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.HomeArticleIndexReq;

public class HomeArticleIndexParse extends BaseParser<HomeArticleIndexReq> {

	@Override
	public HomeArticleIndexReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeArticleIndexReq.class);
		} else {
			return null;
		}
	}
}
