/*
 * Maps a JSON object string onto a prizeList using fastjson; input that is null or empty gives
 * null instead.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.prizeList;

import org.json.JSONException;

public class ShakeGoodsListParser extends BaseParser<prizeList> {

	@Override
	public prizeList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, prizeList.class);
		} else {
			return null;
		}
	}
}
