/*
 * Converts a non-empty JSON string into a PostOrderResult with fastjson; when the string is null
 * or empty it returns null without parsing.
 */
package com.brarorex.fw.model.parse.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.model.vo.order.PostOrderResult;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

public class PostOrderResultParse extends BaseParser<PostOrderResult>
{
	@Override
	public PostOrderResult parseJson(String jsonStr) throws JSONException
	{
		if (!TextUtils.isEmpty(jsonStr))
		{
			return JSON.parseObject(jsonStr, PostOrderResult.class);
		}
		return null;
	}

}
