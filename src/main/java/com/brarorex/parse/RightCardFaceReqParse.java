/*
 * Maps a JSON object string onto a RightCardFaceReq with fastjson; input that is null or
 * zero-length makes the method return null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.RightCardFaceReq;

import org.json.JSONException;

public class RightCardFaceReqParse extends BaseParser<RightCardFaceReq> {


	@Override
	public RightCardFaceReq parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, RightCardFaceReq.class);
		} else {
			return null;
		}
	}
	
}
