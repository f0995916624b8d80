/*
 * Converts JSON text into a Member via fastjson's parseObject; null or empty input skips parsing,
 * and the method returns null.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.Member;

import org.json.JSONException;

public class MemberParse extends BaseParser<Member> {

	@Override
	public Member parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, Member.class);
		}
		return null;
	}
}
