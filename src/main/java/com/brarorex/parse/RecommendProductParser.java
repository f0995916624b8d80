/*
 * Parses a JSON object string into a RecommendProduct with fastjson; when the input is null or has
 * zero length, null is returned.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.RecommendProduct;

import org.json.JSONException;

public class RecommendProductParser extends BaseParser<RecommendProduct>{

	
		@Override
		public RecommendProduct parseJson(String json) throws JSONException {
			if (!TextUtils.isEmpty(json)) {
				return JSON.parseObject(json, RecommendProduct.class);
			} else {
				return null;
			}
	} 
}
