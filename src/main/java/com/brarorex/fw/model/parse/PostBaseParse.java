/*
 * Turns a non-empty server reply string into a PostBase object with fastjson, and returns null for
 * a null or empty string.
 */
package com.brarorex.fw.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.PostBase;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

/**
 * 向服务器提交返回结果解析类
 */
public class PostBaseParse extends BaseParser<PostBase> {
	@Override
	public PostBase parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, PostBase.class);
		}
		return null;
	}
}
