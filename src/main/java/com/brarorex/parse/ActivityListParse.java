/*
 * Maps a JSON string to an ActivityList with fastjson, and returns null for a null or empty string
 * without parsing it.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ActivityList;

import org.json.JSONException;

public class ActivityListParse extends BaseParser<ActivityList> {

	@Override
	public ActivityList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ActivityList.class);
		} else {
			return null;
		}
	}
}
