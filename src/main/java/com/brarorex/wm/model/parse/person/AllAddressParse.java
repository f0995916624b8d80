/*
 * Maps a JSON reply onto AllAddress with fastjson; the emptiness guard means null or "" produce a
 * null result, while any other text, even whitespace, goes to the parser.
 */
package com.brarorex.wm.model.parse.person;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.person.AllAddress;

import org.json.JSONException;

/**
 * 所有地址
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class AllAddressParse extends BaseParser<AllAddress> {

	@Override
	public AllAddress parseJson(String json)  throws JSONException {
		AllAddress entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, AllAddress.class);
		}
		return entity;
	}

}
