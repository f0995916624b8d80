/*
 * Maps a JSON object string onto a PasswordPrize with fastjson; if the string is null or empty,
 * null comes back.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.PasswordPrize;

import org.json.JSONException;

public class PasswordPrizeParse  extends BaseParser<PasswordPrize> {
	@Override
	public PasswordPrize parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, PasswordPrize.class);
		} else {
			return null;
		}
	}
}
