/*
 * Turns a JSON response into an AreaLocations object with fastjson, matching JSON keys to that
 * class's properties; null or empty input yields null and nothing is parsed.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.main.AreaLocations;

import org.json.JSONException;

/**
 * 
* <p>Title: WM</p>
* <p>Description: 区信息</p>
*
 */
public class AreaLocationParse extends BaseParser<AreaLocations> {

	@Override
	public AreaLocations parseJson(String json)  throws JSONException {
		AreaLocations areaLocations = null;
		if (!TextUtils.isEmpty(json)) {
			areaLocations = JSON.parseObject(json, AreaLocations.class);
		}
		return areaLocations;
	}

}
