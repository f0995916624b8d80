/*
 * Maps a JSON object string onto a MyHomeList with fastjson; failures raise fastjson's unchecked
 * JSONException, and empty input returns null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.MyHomeList;

public class MyHomeListParse extends BaseParser<MyHomeList> {

	@Override
	public MyHomeList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MyHomeList.class);
		} else {
			return null;
		}
	}
}
