/*
 * Reads a JSON object string into an OfflineCardBatchVOs via fastjson; when the string is null or
 * has zero length, null is returned.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.OfflineCardBatchVOs;

import org.json.JSONException;

public class OfflineCardBothParse extends BaseParser<OfflineCardBatchVOs> {

	@Override
	public OfflineCardBatchVOs parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, OfflineCardBatchVOs.class);
		} else {
			return null;
		}
	}
}
