/*
 * Deserializes a JSON object string into a SecretPolicy through fastjson, and yields null when the
 * input is null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.SecretPolicy;

import org.json.JSONException;

public class SecretPolicyParse extends BaseParser<SecretPolicy> {

	@Override
	public SecretPolicy parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, SecretPolicy.class);
		} else {
			return null;
		}
	}
}
