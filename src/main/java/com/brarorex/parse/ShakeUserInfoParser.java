/*
 * Turns a JSON object string into a ShakeUserInfo with fastjson, binding keys to its properties;
 * null or zero-length input returns null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ShakeUserInfo;

import org.json.JSONException;

/**
 * 用户信息解析类
 *
 */
public class ShakeUserInfoParser extends BaseParser<ShakeUserInfo> {

	@Override
	public ShakeUserInfo parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ShakeUserInfo.class);
		} else {
			return null;
		}
	}
}
