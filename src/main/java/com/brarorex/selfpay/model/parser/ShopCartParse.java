/*
 * Maps a cart response onto ShopCart with fastjson, including both item lists. A null or empty
 * body returns null instead of an empty cart.
 */
package com.brarorex.selfpay.model.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.selfpay.model.vo.ShopCart;

import org.json.JSONException;

public class ShopCartParse extends BaseParser<ShopCart> {

	@Override
	public ShopCart parseJson(String json) throws JSONException {
		if(!TextUtils.isEmpty(json)){
			ShopCart result = JSON.parseObject(json, ShopCart.class);
			return result;
		}
		return null;
	}

}
