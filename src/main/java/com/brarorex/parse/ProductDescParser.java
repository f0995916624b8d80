/*
 * Decodes JSON object text into a ProductDesc via fastjson; a null or zero-length string yields
 * null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ProductDesc;

import org.json.JSONException;

public class ProductDescParser extends BaseParser<ProductDesc> {

	@Override
	public ProductDesc parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ProductDesc.class);
		} else {
			return null;
		}
	}

}
