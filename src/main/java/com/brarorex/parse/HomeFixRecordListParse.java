/*
 * Maps a JSON string to a HomeFixRecordList through fastjson, and returns null when the input is
 * null or empty. It declares fastjson's JSONException.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.HomeFixRecordList;

public class HomeFixRecordListParse extends BaseParser<HomeFixRecordList> {

	@Override
	public HomeFixRecordList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeFixRecordList.class);
		} else {
			return null;
		}
	}
}
