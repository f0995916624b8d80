/*
 * Parses a JSON string into a BindCardBean using fastjson, and returns null if the string is null
 * or empty.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.BindCardBean;

import org.json.JSONException;

public class BindCardParser extends BaseParser<BindCardBean> {

	@Override
	public BindCardBean parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, BindCardBean.class);
		} else {
			return null;
		}
	}
}
