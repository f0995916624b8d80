/*
 * Turns a JSON object string into a UserInfo through fastjson.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.UserInfo;

import org.json.JSONException;

public class UserInfoParse  extends BaseParser<UserInfo> {

    @Override
    public UserInfo parseJson(String jsonString) throws JSONException {
        // Null or "" input yields null rather than an empty UserInfo.
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, UserInfo.class);
        }
        return null;
    }
}
