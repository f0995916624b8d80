/*
 * Parses a JSON object string into a MsgCardList with fastjson; null or zero-length input returns
 * null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MsgCardList;

import org.json.JSONException;

public class MsgCardListParser extends BaseParser<MsgCardList> {

	@Override
	public MsgCardList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MsgCardList.class);
		} else {
			return null;
		}
	}
}
