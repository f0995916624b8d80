/*
 * Deserializes a JSON object string into a UserInfo via fastjson, yielding null for null or empty
 * text.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.UserInfo;

import org.json.JSONException;

public class RegisterParser extends BaseParser<UserInfo>{

	@Override
	public UserInfo parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, UserInfo.class);
		} else {
			return null;
		}
	}

}
