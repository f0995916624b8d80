/*
 * Produces a Cart from a JSON string with fastjson; null or empty text skips parsing and returns
 * null, so callers must check the result before use.
 */
package com.brarorex.wm.model.parse.cart;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.cart.Cart;

import org.json.JSONException;

/**
 * 购物车列表
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class CartParse extends BaseParser<Cart> {

	@Override
	public Cart parseJson(String json)  throws JSONException {
		Cart cart = null;
		if (!TextUtils.isEmpty(json)) {
			cart = JSON.parseObject(json, Cart.class);
		}
		return cart;
	}

}
