/*
 * Maps JSON onto a MakeOrder object through fastjson; null or empty input yields null rather than
 * an exception, so callers must test the result before reading its fields.
 */
package com.brarorex.wm.model.parse.cart;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.order.MakeOrder;

import org.json.JSONException;

/**
 * 购物车-下单
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class MakeOrderParse extends BaseParser<MakeOrder> {

	@Override
	public MakeOrder parseJson(String json)  throws JSONException {
		MakeOrder makeOrder = null;
		if (!TextUtils.isEmpty(json)) {
			makeOrder = JSON.parseObject(json, MakeOrder.class);
		}
		return makeOrder;
	}

}
