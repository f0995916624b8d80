/*
 * Turns a JSON string into a UserInfo via fastjson; for a null or empty string the parse is
 * skipped and null is returned instead.
 */
package com.brarorex.wm.model.parse.personcenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.person.UserInfo;

import org.json.JSONException;

public class RegisterParser extends BaseParser<UserInfo> {

	@Override
	public UserInfo parseJson(String json) throws JSONException {
		UserInfo user = null;
		if (!TextUtils.isEmpty(json)) {
			user = JSON.parseObject(json, UserInfo.class);
		}
		return user;
	}

}
