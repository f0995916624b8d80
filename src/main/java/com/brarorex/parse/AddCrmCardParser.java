/*
 * Converts response text into an AddCrmCard through fastjson; a null or empty string yields null
 * instead of an object.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.AddCrmCard;

import org.json.JSONException;

public class AddCrmCardParser extends BaseParser<AddCrmCard> {

	@Override
	public AddCrmCard parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, AddCrmCard.class);
		} else {
			return null;
		}
	}
}
