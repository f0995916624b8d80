package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.SpecialList;

import org.json.JSONException;

public class SpecialListParser extends BaseParser<SpecialList> {
	@Override
	public SpecialList parseJson(String json) throws JSONException {
		// An empty or null response returns null rather than a SpecialList instance.
		if (!TextUtils.isEmpty(json)) {
			// Malformed text throws fastjson's unchecked exception, not the declared
			// JSONException.
			return JSON.parseObject(json, SpecialList.class);
		} else {
			return null;
		}
	}

}
