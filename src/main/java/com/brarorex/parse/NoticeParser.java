/*
 * Parses a JSON object string into a Notice with fastjson; null or empty input yields null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Notice;

import org.json.JSONException;

public class NoticeParser extends BaseParser<Notice>{

	@Override
	public Notice parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, Notice.class);
		} else {
			return null;
		}
	}
}
