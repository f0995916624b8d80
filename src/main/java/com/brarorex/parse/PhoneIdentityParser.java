/*
 * Builds a PhoneIdentity from a JSON object string using fastjson; input that is null or empty
 * gives null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.PhoneIdentity;

import org.json.JSONException;

public class PhoneIdentityParser extends BaseParser<PhoneIdentity>{

	@Override
	public PhoneIdentity parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, PhoneIdentity.class);
		} else {
			return null;
		}
	}
}
