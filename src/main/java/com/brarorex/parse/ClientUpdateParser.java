/*
 * Turns JSON text into a ClientUpdate with fastjson, and gives null back for a null or empty input
 * string.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ClientUpdate;

import org.json.JSONException;

public class ClientUpdateParser extends BaseParser<ClientUpdate> {

	@Override
	public ClientUpdate parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ClientUpdate.class);
		} else {
			return null;
		}
	}
}
