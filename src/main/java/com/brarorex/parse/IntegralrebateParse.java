/*
 * Parses JSON into IntegralRebates, returning null for null, empty or unparseable text instead of
 * throwing.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.IntegralRebates;

import org.json.JSONException;

public class IntegralrebateParse extends BaseParser<IntegralRebates>{

	@Override
	public IntegralRebates parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			 try {
				// Trial parse whose result is dropped; only whether it throws matters.
				JSON.parseObject(json, IntegralRebates.class);
			} catch (Exception e) {
				
				return null;
			}
			// Reached only after the trial succeeded, so the same text is parsed a second time.
			return JSON.parseObject(json, IntegralRebates.class);
		} else {
			return null;
		}
	}

}
