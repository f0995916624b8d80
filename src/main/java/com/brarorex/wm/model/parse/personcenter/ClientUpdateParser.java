/*
 * Deserializes JSON into a ClientUpdate from the com.brarorex.vo package using fastjson; null or
 * empty input short-circuits to a null return without parsing.
 */
package com.brarorex.wm.model.parse.personcenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.wm.model.BaseParser;
import com.brarorex.vo.ClientUpdate;

import org.json.JSONException;

public class ClientUpdateParser extends BaseParser<ClientUpdate> {

	@Override
	public ClientUpdate parseJson(String json)  throws JSONException {
		ClientUpdate update = null;
		if (!TextUtils.isEmpty(json)) {
			update = JSON.parseObject(json, ClientUpdate.class);
		}
		return update;
	}

}
