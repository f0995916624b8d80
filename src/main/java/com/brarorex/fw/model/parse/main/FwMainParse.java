/*
 * Builds an FwMain home-page object from a non-empty JSON string with fastjson, returning null
 * when the string is null or empty.
 */
package com.brarorex.fw.model.parse.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.main.FwMain;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

/** 服务首页解析类 */
public class FwMainParse extends BaseParser<FwMain> {
	@Override
	public FwMain parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, FwMain.class);
		}
		return null;
	}
}
