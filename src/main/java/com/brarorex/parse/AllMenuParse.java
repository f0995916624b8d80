/*
 * Parses JSON text into an AllMenu with fastjson, and gives null for a null or empty string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.AllMenu;

import org.json.JSONException;

public class AllMenuParse extends BaseParser<AllMenu> {

	@Override
	public AllMenu parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, AllMenu.class);
		} else {
			return null;
		}
	}
}
