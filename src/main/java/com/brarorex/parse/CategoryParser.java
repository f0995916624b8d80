package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.Categories;

import org.json.JSONException;

/**
 * 旧版分类页的分类数据
 */
public class CategoryParser extends BaseParser<Categories> {

	/**
	 * The only caller passes false; the answer is parsed the same way either way.
	 */
	private boolean flag;

	/**
	 * The flag is only stored; parseJson never reads it.
	 */
	public CategoryParser(boolean flag) {
		this.flag = flag;
	}

	@Override
	public Categories parseJson(String json) throws JSONException {
		// Null or empty input gives null; malformed text throws fastjson's runtime exception.
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, Categories.class);
		} else {
			return null;
		}
	}
}
