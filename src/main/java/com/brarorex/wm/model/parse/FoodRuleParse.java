/*
 * Builds a FoodRule from JSON via fastjson, so nested objects such as yu_ding and yun_fei are
 * filled from matching keys; null or empty input returns null.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.main.FoodRule;

import org.json.JSONException;

/**
 * 
* <p>Title: WM</p>
* <p>Description: 服务规则</p>
 */
public class FoodRuleParse extends BaseParser<FoodRule> {

	@Override
	public FoodRule parseJson(String json)  throws JSONException {
		FoodRule entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, FoodRule.class);
		}
		return entity;
	}

}
