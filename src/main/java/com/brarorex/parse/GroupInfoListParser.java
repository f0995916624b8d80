/*
 * Builds a GroupInfoList from response JSON through fastjson, and returns null when handed a null
 * or empty string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.GroupInfoList;

import org.json.JSONException;

public class GroupInfoListParser extends BaseParser<GroupInfoList> {

	@Override
	public GroupInfoList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, GroupInfoList.class);
		} else {
			return null;
		}
	}
}
