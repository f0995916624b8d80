/*
 * Maps JSON text to a HomeActivityRoomListReq with fastjson; a null or empty string is returned as
 * null rather than parsed.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.HomeActivityRoomListReq;

import org.json.JSONException;

public class HomeActivityRoomListReqParse extends BaseParser<HomeActivityRoomListReq> {

	@Override
	public HomeActivityRoomListReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeActivityRoomListReq.class);
		} else {
			return null;
		}
	}
}
