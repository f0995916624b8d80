/*
 * Converts a JSON object string into an IntegralRebateActivite through fastjson; input that is
 * null or has zero length returns null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.IntegralRebateActivite;

import org.json.JSONException;

public class IntegralrebateActiviteParse extends BaseParser<IntegralRebateActivite>{

	@Override
	public IntegralRebateActivite parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, IntegralRebateActivite.class);
		} else {
			return null;
		}
	}

	
	
}
