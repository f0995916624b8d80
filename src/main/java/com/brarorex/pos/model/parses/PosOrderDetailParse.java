/*
 * Deserializes a JSON reply into a PosOrderDetail using fastjson, nested members included; null or
 * empty input returns null without calling the parser.
 */
package com.brarorex.pos.model.parses;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.parse.BaseParser;
import com.brarorex.pos.model.vo.PosOrderDetail;

import org.json.JSONException;

public class PosOrderDetailParse extends BaseParser<PosOrderDetail> {

	@Override
	public PosOrderDetail parseJson(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, PosOrderDetail.class);
		}
		return null;
	}
}
