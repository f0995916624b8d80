/*
 * Maps JSON to a ClubDetails object using fastjson, and returns null when the string is null or
 * empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ClubDetails;

import org.json.JSONException;

public class ClubDetailParse extends BaseParser<ClubDetails> {

	@Override
	public ClubDetails parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ClubDetails.class);
		} else {
			return null;
		}
	}
}
