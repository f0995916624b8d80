/*
 * Builds a HotSearchWords that holds a list of lists. org.json splits the outer array, and
 * fastjson turns the text of each element into HotSearchWord objects. Null or empty input returns
 * null, not an empty holder.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.HotSearchWord;
import com.brarorex.vo.HotSearchWords;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HotSearchWordParser extends BaseParser<HotSearchWords> {

	@Override
	public HotSearchWords parseJson(String json) throws JSONException {
		HotSearchWords hots = new HotSearchWords();
		// one list of words per element of the outer array
		List hotsearchwords = new ArrayList();
		if (!TextUtils.isEmpty(json)) {
			// Throws org.json's JSONException when the text is not a JSON array.
			JSONArray jsonArray =new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				// Order is kept, so entry i of the result comes from element i of the input.
				hotsearchwords.add(JSON.parseArray(jsonArray.getString(i), HotSearchWord.class));
			}
			hots.setLists(hotsearchwords);
			return hots;
		} else {
			return null;
		}
	}

}
