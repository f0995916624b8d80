/*
 * Turns a JSON object string into a TGSubmitOrder using fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.TGSubmitOrder;

import org.json.JSONException;

public class TGSubmitOrderParser extends BaseParser<TGSubmitOrder> {

    @Override
    public TGSubmitOrder parseJson(String jsonString) throws JSONException {
        // Null or empty strings bypass parsing, so the caller receives null.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, TGSubmitOrder.class);
        }
        return null;
    }
}
