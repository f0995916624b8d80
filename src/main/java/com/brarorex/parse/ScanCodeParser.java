/*
 * Decodes a JSON object string into a ScanCodeResult via fastjson; when the text is null or has
 * zero length, null comes back.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ScanCodeResult;

import org.json.JSONException;

public class ScanCodeParser extends BaseParser<ScanCodeResult> {
	@Override
	public ScanCodeResult parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, ScanCodeResult.class);
		} else {
			return null;
		}
	}
}
