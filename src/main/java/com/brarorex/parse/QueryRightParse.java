/*
 * Reads a JSON object string into a QueryRight using fastjson, and returns null if the text is
 * null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.QueryRight;

import org.json.JSONException;

public class QueryRightParse extends BaseParser<QueryRight>{

	@Override
	public QueryRight parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, QueryRight.class);
		} else {
			return null;
		}
	}

}
