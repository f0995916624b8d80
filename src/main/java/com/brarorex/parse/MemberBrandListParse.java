/*
 * Produces a MemberBrandList from a JSON object string with fastjson; a null or empty string
 * produces null instead.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MemberBrandList;

import org.json.JSONException;

public class MemberBrandListParse extends BaseParser<MemberBrandList> {

	@Override
	public MemberBrandList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MemberBrandList.class);		} else {
			return null;
		}
	}
}
