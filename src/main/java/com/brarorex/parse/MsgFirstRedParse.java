/*
 * Turns JSON object text into a MsgFirstRed using fastjson; the method returns null for null or
 * empty text.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MsgFirstRed;

import org.json.JSONException;

public class MsgFirstRedParse extends BaseParser<MsgFirstRed> {
	@Override
	public MsgFirstRed parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MsgFirstRed.class);
		} else {
			return null;
		}
	}

}
