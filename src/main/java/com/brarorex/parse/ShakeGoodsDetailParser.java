/*
 * Converts a JSON object string into a ShakeGoodsDetail with fastjson, binding keys to its
 * properties; a null or zero-length string makes the method return null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ShakeGoodsDetail;

import org.json.JSONException;

/**
 * 摇一摇商品详情的解析类
 *
 */
public class ShakeGoodsDetailParser extends BaseParser<ShakeGoodsDetail> {

	@Override
	public ShakeGoodsDetail parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ShakeGoodsDetail.class);
		} else {
			return null;
		}
	}
}
