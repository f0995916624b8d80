/*
 * Turns a JSON object string into a YouzanCouponReq using fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.YouzanCouponReq;

import org.json.JSONException;

public class YouzanCouponReqParse extends BaseParser<YouzanCouponReq> {
    @Override
    public YouzanCouponReq parseJson(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            // Null or empty strings bypass fastjson, so callers must handle a null result.
            return JSON.parseObject(jsonString, YouzanCouponReq.class);
        }
        return null;
    }
}
