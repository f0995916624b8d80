/*
 * Binds a JSON object string to a LessGoodsReq using fastjson; when the text is null or empty, the
 * result is null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.LessGoodsReq;

import org.json.JSONException;

public class LessGoodsReqParse extends BaseParser<LessGoodsReq>{

	@Override
	public LessGoodsReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, LessGoodsReq.class);
		} else {
			return null;
		}
	}
}
