/*
 * Uses fastjson to map a JSON string to a ConsumeList, and returns null if that string is null or
 * empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ConsumeList;

import org.json.JSONException;

public class ConsumeListParse extends BaseParser<ConsumeList> {

	@Override
	public ConsumeList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ConsumeList.class);
		} else {
			return null;
		}
	}
}
