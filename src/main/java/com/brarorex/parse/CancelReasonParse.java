/*
 * Parses response JSON into a CancelReason using fastjson; a null or empty string is answered with
 * null instead.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.CancelReason;

import org.json.JSONException;

public class CancelReasonParse extends BaseParser<CancelReason> {

	@Override
	public CancelReason parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, CancelReason.class);
		} else {
			return null;
		}
	}
}
