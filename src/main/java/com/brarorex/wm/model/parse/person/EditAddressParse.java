/*
 * Converts JSON into an EditAddress object through fastjson; when the input is null or has length
 * zero nothing is parsed and null is returned to the caller.
 */
package com.brarorex.wm.model.parse.person;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.wm.model.vo.person.EditAddress;

import org.json.JSONException;

/**
 * 编辑地址
* <p>Title: WM</p>
* <p>Description: </p>
 */
public class EditAddressParse extends BaseParser<EditAddress> {

	@Override
	public EditAddress parseJson(String json)  throws JSONException {
		EditAddress entity = null;
		if (!TextUtils.isEmpty(json)) {
			entity = JSON.parseObject(json, EditAddress.class);
		}
		return entity;
	}

}
