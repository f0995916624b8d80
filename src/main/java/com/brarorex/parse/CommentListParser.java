/*
 * Parses JSON into a CommentList via fastjson, and returns null without parsing when given a null
 * or empty string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.CommentList;

import org.json.JSONException;

public class CommentListParser extends BaseParser<CommentList> {

	@Override
	public CommentList parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, CommentList.class);
		} else {
			return null;
		}
	}
}
