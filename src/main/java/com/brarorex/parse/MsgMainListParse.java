/*
 * Converts a JSON object string into a MsgMainList through fastjson, yielding null when the string
 * is null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MsgMainList;

import org.json.JSONException;

public class MsgMainListParse extends BaseParser<MsgMainList> {

	@Override
	public MsgMainList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MsgMainList.class);
		} else {
			return null;
		}
	}
}
