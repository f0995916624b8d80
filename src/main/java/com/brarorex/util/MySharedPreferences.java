/*
 * Wraps a single lazily opened SharedPreferences file named "brarorex" for app and user data, with
 * the key names kept as static String fields. Each typed getter and setter first makes sure the
 * cached instance exists, then reads, or writes and commits synchronously. clearUserid blanks the
 * login and level values by overwriting them with empty strings.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
    
    /**
     * Shared by every method; once set, it is never replaced.
     */
    private static SharedPreferences mSharedPreferences;
    
    /**
     * The field name and the stored key differ: values go under the key "Mobile".
     */
    public static String userMobile = "Mobile";


    public static String userName = "userName";
    public static String userInfo = "userInfo";
    public static String userSession = "userSession";
    public static String password = "password";
    public static String userId = "userId";
    
    public static String uuid = "uuid"; //设备id
    public static String multJson = "multJson"; //多区域推广信息
    public static String appVersionCode = "appVersionCode"; //版本编号
    public static String appVersion = "appVersion"; //版本
    public static String leadedVersionCode = "leadedVersion";//引导页版本
    public static String picUrl = "picUrl";//图片
    public static String mainJson = "mainJson"; //首页接受到的信息 可以用于复查

    public static String ip = "ip"; //微信支付用的ip

    /**
     * Has no initial value, so it stays null until some code assigns it.
     */
    public static String codeTime; //获取验证码的时间
    public static String autoLogin = "autoLogin"; //自动登陆
    public static String isPushYouzan = "pushYouzan";//是否推送有赞信息给POS
    public static String noNoticeBinding = "notice";//不在提示CRM会员绑定

    /**
     * 刮奖弹窗类型
     */
    public static String scratchType = "";
    public static String msgDot = "msgDot";//消息中心小红点
    public static String osVersion = "osVersion";//安卓系统版本

    //会员卡和手机号
    public static String arPhone = "arPhone";
    public static String crmCardNo = "crmCardNo"; //物理卡号
    public static String crmMobile = "crmMobile";//CRM会员手机号码
    public static String crmMemberId = "crmMemberId";//CRM会员id


    //客户端密钥版本
    public static String secretVersion = "secretVersionNew";

    //会员等级和签到（与 wm 的 MySharedPreferences 同名同键）
    public static String level = "level";
    /**
     * These level and sign-in keys are written as strings by clearUserid.
     */
    public static String currentExp = "currentExp";
    public static String upExp = "upExp";
    public static String status = "status";
    public static String days = "days";
    public static String exp = "exp";

    /**
     * Singleton on the "brarorex" file with MODE_MULTI_PROCESS; a later call with another context
     * returns the same instance.
     */
    public static SharedPreferences getInstance(Context context) {
        if(mSharedPreferences == null) {
            mSharedPreferences = context.getApplicationContext().getSharedPreferences("brarorex", context.MODE_MULTI_PROCESS);
        }
        return mSharedPreferences;
    }

    public static void setString(Context context, String key , String value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        // Each commit is synchronous; every setter call blocks until its single value is stored.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public static void setBoolean(Context context, String key , boolean value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void setInt(Context context, String key , int value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key , int value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        // The default is returned when the key is absent. SharedPreferences.getInt throws
        // ClassCastException when the key holds another type, so read each key with the type it
        // was written with.
        return mSharedPreferences.getInt(key, value);
    }

    public static String getString(Context context, String key , String value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        return mSharedPreferences.getString(key, value);
    }

    //读取boolean值
    public static boolean getString(Context context, String key , boolean value) {
        if (mSharedPreferences == null) {
            getInstance(context);
        }
        // Despite its name, this overload reads a boolean; Java picks it when the default argument
        // is a boolean.
        return mSharedPreferences.getBoolean(key, value);
    }

    /**
     * 退出登录时清空用户信息和签到信息
     */
    public static void clearUserid(Context context) {
        // Nine separate commits, each storing "" rather than removing the key. Afterwards
        // getString returns "" for these keys, not the caller's default.
        setString(context, userId, "");
        setString(context, userSession, "");
        setString(context, picUrl, "");
        setString(context, level, "");
        setString(context, currentExp, "");
        setString(context, upExp, "");
        setString(context, status, "");
        setString(context, days, "");
        setString(context, exp, "");
    }
}
