/*
 * Maps a JSON object string onto a HomeRoomList through fastjson, binding keys to its properties;
 * null or empty input yields null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.brarorex.vo.HomeRoomList;

public class HomeRoomListParse  extends BaseParser<HomeRoomList> {
	@Override
	public HomeRoomList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeRoomList.class);
		} else {
			return null;
		}
	}
}
