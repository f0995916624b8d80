/*
 * Builds a MultiShopList from a JSON object string via fastjson; a null or zero-length string
 * gives back null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MultiShopList;

import org.json.JSONException;

public class MultiShopListParse  extends BaseParser<MultiShopList> {

	@Override
	public MultiShopList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MultiShopList.class);
		} else {
			return null;
		}
	}
}
