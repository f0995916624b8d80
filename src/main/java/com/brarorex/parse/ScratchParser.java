/*
 * Reads JSON object text into a Scratch using fastjson; null or empty text returns null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Scratch;

import org.json.JSONException;

public class ScratchParser extends BaseParser<Scratch>{

	@Override
	public Scratch parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, Scratch.class);
		} else {
			return null;
		}
	}
}
