/*
 * Uses fastjson to read JSON into an AddressList, and returns null when the input string is null
 * or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.AddressList;

import org.json.JSONException;

public class AddressListParser extends BaseParser<AddressList> {

	@Override
	public AddressList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, AddressList.class);
		} else {
			return null;
		}
	}
}
