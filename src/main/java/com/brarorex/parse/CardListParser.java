/*
 * Converts a JSON string into a CardList through fastjson, and returns null if the string is null
 * or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.CardList;

import org.json.JSONException;

public class CardListParser extends BaseParser<CardList> {

	@Override
	public CardList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, CardList.class);
		} else {
			return null;
		}
	}
}
