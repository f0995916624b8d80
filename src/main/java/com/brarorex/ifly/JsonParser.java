/*
 * Static helpers that extract text from speech-result JSON. Parse errors are printed and turned
 * into an empty or partial string instead of being thrown.
 */
package com.brarorex.ifly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析讯飞语音听写返回的 json 结果（口令换礼 PrizeOfPasswordActivity 用）。
 */
public class JsonParser {

	/**
	 * 听写结果：ws 数组里每个词取第一个候选词 cw[0].w，依次拼接。
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			// A missing key or an empty cw array throws into the catch, so any words appended
			// before that point are still returned. For example, a ws of
			// [{cw:[{w:"ab"}]},{cw:[{w:"c"}]}] yields "abc".
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * 翻译结果：trans_result 中 key（如 "dst"）的值；没有时返回空串。
	 */
	public static String parseTransResult(String json, String key) {
		try {
			JSONObject resultJson = new JSONObject(new JSONTokener(json));
			JSONObject transResult = resultJson.optJSONObject("trans_result");
			if (transResult != null) {
				// optString gives an empty string for a missing key, and a missing trans_result
				// object also falls through to the empty return.
				return transResult.optString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
