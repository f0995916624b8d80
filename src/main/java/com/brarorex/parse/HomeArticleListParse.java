/*
 * Converts JSON text into a HomeArticleListReq with fastjson, and returns null if the string is
 * null or empty. Its JSONException is fastjson's.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.HomeArticleListReq;

public class HomeArticleListParse extends BaseParser<HomeArticleListReq> {

	@Override
	public HomeArticleListReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeArticleListReq.class);
		} else {
			return null;
		}
	}
}
