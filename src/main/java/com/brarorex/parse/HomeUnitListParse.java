/*
 * Decodes JSON text into a HomeUnitList with fastjson; null or zero-length text returns null
 * instead of an object.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.HomeUnitList;

import org.json.JSONException;

public class HomeUnitListParse extends BaseParser<HomeUnitList> {

	@Override
	public HomeUnitList parseJson(String json) throws JSONException {
		// Parse failures come from fastjson's unchecked JSONException, a different class from the
		// org.json one in the signature.
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, HomeUnitList.class);
		} else {
			return null;
		}
	}
}
