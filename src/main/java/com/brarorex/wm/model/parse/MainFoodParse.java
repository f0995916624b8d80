/*
 * Maps a JSON string onto MainFoods using fastjson; when the string is null or empty the parse is
 * skipped and the method hands back null.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.main.MainFoods;

import org.json.JSONException;

public class MainFoodParse extends BaseParser<MainFoods> {

	@Override
	public MainFoods parseJson(String json)  throws JSONException {
		MainFoods entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, MainFoods.class);
		}
		return entity;
	}

}
