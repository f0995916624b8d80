/*
 * Stores a logged-in user's data and handles follow-up calls. setSP writes the user as JSON to
 * shared preferences and copies each field into UserDao, then asks YouzanBusiness to post the
 * phone number. setJPush sets the push alias. The private cart methods post to the shop's cart
 * endpoints with headers from NetUtil.
 */
package com.brarorex.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetUtil;
import com.brarorex.push.PushUtil;
import com.brarorex.util.HttpUtil;
import com.brarorex.util.MySharedPreferences;
import com.brarorex.vo.UserInfo;

import org.apache.http.Header;

public class LoginBusiness {

    private Context context;

    public LoginBusiness(Context context){
        this.context = context;
    }

    /**
     * 保存登陆信息
     * @param userInfo
     */
    public void setSP(UserInfo userInfo){
        // A user without a userid is not stored, yet postPhone below still runs.
        if(userInfo != null && userInfo.getUserid() != null){
            String userinfo = JSON.toJSONString(userInfo);
            MySharedPreferences.setString(context, MySharedPreferences.userInfo, userinfo);
            UserDao userDao = new UserDao(context);
            userDao.replaceValue(SQLConstant.userName, userInfo.getUsername());
            userDao.replaceValue(SQLConstant.userId, userInfo.getUserid());
            userDao.replaceValue(SQLConstant.userSession, userInfo.getUsersession());
            userDao.replaceValue(SQLConstant.picUrl, userInfo.getPicUrl());
            userDao.replaceValue(SQLConstant.crmMemberId, userInfo.getCrmMemberId());
            userDao.replaceValue(SQLConstant.crmCardNo, userInfo.getCrmCardNo());
            userDao.replaceValue(SQLConstant.crmMobile, userInfo.getCrmBindPhone());
            userDao.replaceValue(SQLConstant.userMobile, userInfo.getUserPhone());
            String point = userInfo.getPoint();
            if(point == null) point = "";
            userDao.replaceValue(SQLConstant.point, point);
            userDao.replaceValue(SQLConstant.userInfo, userinfo);
        }
        //判断是否提交有赞手机号
        YouzanBusiness yb = new YouzanBusiness(context);
        // This call must follow the UserDao writes, because postPhone reads userId and userMobile
        // back from UserDao.
        yb.postPhone();
    }

    public void refreshInfo(){
    }

    private void refreshCar(){
        Header[] header = NetUtil.setHeader(context);
        // Success and failure are only printed to stderr. Nothing is stored.
        HttpUtil.post(context, "http://www.shop-host.example/api/shoppingCart/refreshCar", header, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String content) {
                System.err.println("refreshCar success");
            }

            @Override
            public void onFailure(Throwable error) {
                System.err.println("refreshCar fail");
            }
        });
    }

    private void getShopCar(){
        Header[] header = NetUtil.setHeader(context);
        RequestParams params = new RequestParams();
        // carState 100 is posted with an empty handler, so the response is ignored.
        params.put("carState","100");
        HttpUtil.post(context, "http://www.shop-host.example/api/shoppingCart/show", params, header, new AsyncHttpResponseHandler(){
        });
    }

    /**
     * 设置极光推送ALIAS
     * @param userInfo
     */
    public void setJPush(String userInfo){
        // A null or empty value returns before any alias is set.
        if(userInfo == null || "".equals(userInfo))return;
        PushUtil.setAlias(context, userInfo);
    }

}
