/*
 * Deserializes JSON object text into a MyWallet using fastjson, returning null for null or empty
 * text.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.MyWallet;

import org.json.JSONException;

public class MyWalletParser extends BaseParser<MyWallet>{

	@Override
	public MyWallet parseJson(String json) throws JSONException {
		if (!TextUtils.isEmpty(json)) {
			return JSON.parseObject(json, MyWallet.class);
		} else {
			return null;
		}
	}

}
