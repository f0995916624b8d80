/*
 * Converts a JSON reply into a GroupList with fastjson, or returns null when the string is null or
 * has zero length.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.GroupList;

import org.json.JSONException;

public class GroupListParser extends BaseParser<GroupList> {

	@Override
	public GroupList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, GroupList.class);
		} else {
			return null;
		}
	}
}
