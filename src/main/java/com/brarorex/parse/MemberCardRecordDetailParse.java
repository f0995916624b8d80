/*
 * Decodes a JSON object string into a MemberRecordDetail using fastjson; input that is null or
 * empty yields null.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MemberRecordDetail;

import org.json.JSONException;

public class MemberCardRecordDetailParse  extends BaseParser<MemberRecordDetail> {

	@Override
	public MemberRecordDetail parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MemberRecordDetail.class);
		} else {
			return null;
		}
	}
}
