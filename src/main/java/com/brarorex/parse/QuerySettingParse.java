/*
 * Binds a JSON object string to a QuerySetting through fastjson; null or empty text gives null
 * instead of an object.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.QuerySetting;

import org.json.JSONException;

public class QuerySettingParse  extends BaseParser<QuerySetting> {

	@Override
	public QuerySetting parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, QuerySetting.class);
		} else {
			return null;
		}
	}
}
