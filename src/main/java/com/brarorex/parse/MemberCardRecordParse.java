/*
 * Maps JSON object text onto a MemberRecord through fastjson, and returns null whenever the text
 * is null or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MemberRecord;

import org.json.JSONException;

public class MemberCardRecordParse extends BaseParser<MemberRecord> {

	@Override
	public MemberRecord parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MemberRecord.class);
		} else {
			return null;
		}
	}
}
