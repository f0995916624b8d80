/*
 * Deserializes a JSON reply into ShowFoods, whose commentList holds ShowFood entries, via
 * fastjson; the isEmpty check makes null or empty input return null without parsing.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.main.ShowFoods;

import org.json.JSONException;

/**
 * 晒单
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class ShowFoodParse extends BaseParser<ShowFoods> {

	@Override
	public ShowFoods parseJson(String json)  throws JSONException {
		ShowFoods entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, ShowFoods.class);
		}
		return entity;
	}

}
