/*
 * Parses a JSON reply into a LocationArea with fastjson, including its list of lists of MainFood
 * and its Provider list; the TextUtils.isEmpty guard makes null or "" return null.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.main.LocationArea;

import org.json.JSONException;

/**
 * 商家信息
* <p>Title: WM</p>
* <p>Description:</p>
 */
public class LocationParse extends BaseParser<LocationArea> {

	@Override
	public LocationArea parseJson(String json)  throws JSONException {
		LocationArea entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, LocationArea.class);
		}
		return entity;
	}

}
