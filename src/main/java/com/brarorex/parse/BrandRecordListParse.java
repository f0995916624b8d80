/*
 * Uses fastjson to turn a JSON string into a BrandRecordList, and returns null when the string is
 * null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BrandRecordList;

import org.json.JSONException;

public class BrandRecordListParse extends BaseParser<BrandRecordList> {

	@Override
	public BrandRecordList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BrandRecordList.class);
		} else {
			return null;
		}
	}
}
