package com.brarorex.fw.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.fw.pay.model.payresult.PayResultInfo;
import com.brarorex.parse.BaseParser;

import org.json.JSONException;

public class JsonResultParser extends BaseParser {

    @Override
    public Object parseJson(String jsonString) throws JSONException {
        return toResult(jsonString);
    }



    public PayResultInfo toResult(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            PayResultInfo ret = JSON.parseObject(jsonString, PayResultInfo.class);
            return ret;
        }
        return null;
    }


}
