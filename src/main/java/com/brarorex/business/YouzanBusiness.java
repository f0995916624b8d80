/*
 * Reports a logged-in user's id and phone number to the shop's import endpoint, once per user. A
 * shared-preferences flag keyed by isPushYouzan plus the userid records the outcome. The request
 * is sent only while that flag is 0. The flag becomes 1 only when the response parses as a BaseReq
 * with result 1, so a failed or unparsable reply means the next call posts again.
 */
package com.brarorex.business;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.BaseReq;

import org.apache.http.Header;

public class YouzanBusiness {

    private Context context;

    public YouzanBusiness(Context context){
        this.context = context;
    }

    public void postPhone(){
        // Nothing is sent unless the user is logged in.
        if(NetUtil.isLogin(context)) {
            UserDao userDao = new UserDao(context);
            final String userid = userDao.queryValue(SQLConstant.userId);
            final String userPhone = userDao.queryValue(SQLConstant.userMobile);
            // Keying the flag by userid keeps each account separate, so a different user triggers
            // a new post.
            if(MySharedPreferences.getInt(context, MySharedPreferences.isPushYouzan+userid, 0) == 0){
                Log.e("是否绑定手机号", "youzan未授权");
                Header[] header = NetUtil.setHeader(context);
                RequestParams params = new RequestParams();
                params.add("userid", userid);
                params.add("mobilephone", userPhone);
                HttpUtil.post(context, "https://extpoint.shop-host.example/api/import/user-and-phone", params, header,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String content = null;
                                // Any exception while decoding or parsing is caught and ignored,
                                // and the flag stays 0.
                                try {
                                    if (responseBody == null) {
                                        content = null;
                                    } else {
                                        // The body is decoded with the handler's response charset.
                                        content = new String(responseBody, getCharset());
                                    }
                                    if (!StringUtils.isEmpty(content)) {
                                        BaseReq reqObj = JSON.parseObject(content,
                                                BaseReq.class);
                                        if (reqObj != null) {
                                            if (reqObj.getResult() == 1) {
                                                MySharedPreferences.setInt(context, MySharedPreferences.isPushYouzan+userid, 1);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  byte[] responseBody, Throwable error) {
                                // On failure only the base handling runs. The flag stays 0, so the
                                // next call retries.
                                super.onFailure(statusCode, headers, responseBody, error);
                            }
                        });
            } else {
                Log.e("是否绑定手机号", "有赞授权");
            }
        }

    }

}
