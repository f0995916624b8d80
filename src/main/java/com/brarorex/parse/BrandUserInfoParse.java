/*
 * Builds a BrandUserInfo from JSON text via fastjson, and returns null without parsing for a null
 * or empty string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BrandUserInfo;

import org.json.JSONException;

public class BrandUserInfoParse extends BaseParser<BrandUserInfo> {

	@Override
	public BrandUserInfo parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BrandUserInfo.class);
		} else {
			return null;
		}
	}
}
