/*
 * Collects the work done at login. saveUserInfo stores the user as JSON in preferences and as
 * separate fields through UserDao, then runs PostLoginHelper.afterLogin. bindPush ties a push
 * alias to a user id.
 */
package com.brarorex.device;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brarorex.push.PushAlias;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.PrefUtil;
import com.brarorex.vo.UserInfo;

/**
 * @explain 用于登录时候的处理总成，包括用户信息存储，推送设备初始化等
 */
public class LoginHelper {
    private Context context;

    public LoginHelper(Context context) {
        this.context = context;
    }

    //用户信息保存
    public void saveUserInfo(UserInfo user) {
        // A null user, or one with no user id, skips all storage, yet afterLogin below still runs.
        if(user != null && user.getUserid() != null) {

            // The same JSON string goes to preferences under USER_INFO and to UserDao under
            // userInfoKey.
            String userInfo = JSON.toJSONString(user);
            PrefUtil.putString(context, PrefUtil.USER_INFO, userInfo);

            UserDao dao = new UserDao(context);
            dao.saveValue(ConfigKeys.userName, user.getUsername());
            dao.saveValue(ConfigKeys.userId, user.getUserid());
            dao.saveValue(ConfigKeys.userSessionKey, user.getUsersession());
            dao.saveValue(ConfigKeys.picUrl, user.getPicUrl());
            dao.saveValue(ConfigKeys.crmMemberId, user.getCrmMemberId());
            dao.saveValue(ConfigKeys.crmCardNo, user.getCrmCardNo());
            dao.saveValue(ConfigKeys.crmMobileKey, user.getCrmBindPhone());
            dao.saveValue(ConfigKeys.mobileKey, user.getUserPhone());

            dao.saveValue(ConfigKeys.isEmployeeKey, user.getCrmCardIsEmployee());

            String point = user.getPoint();
            // A missing point is stored as an empty string; the other fields are passed to
            // saveValue as they are.
            if(point == null) {
                point = "";
            }
            Log.e("point", point + "isEmployee:" + user.getCrmCardIsEmployee());
            dao.saveValue(ConfigKeys.point, point);
            dao.saveValue(ConfigKeys.userInfoKey, userInfo);
        }

        new PostLoginHelper(context).afterLogin();
    }

    //用于绑定消息token
    public void bindPush(String userId) {
        // Null or empty ids are ignored, and no alias is bound.
        if(userId != null && !"".equals(userId)) {
            PushAlias.bindAlias(context, userId);
        }
    }

    //接口留空
    public void reset() {

    }
}
