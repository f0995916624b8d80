/*
 * Converts JSON into MerchantFoods through fastjson, returning null for null or empty input.
 */
package com.brarorex.wm.model.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.main.MerchantFoods;

import org.json.JSONException;

public class MerchantFoodParse extends BaseParser<MerchantFoods> {

	@Override
	public MerchantFoods parseJson(String json)  throws JSONException {
		// Runs before the emptiness check, so a null argument still prints as
		// "merchantfoods---------null".
		System.out.println("merchantfoods---------"+json);
		MerchantFoods entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, MerchantFoods.class);
		}
		return entity;
	}

}
