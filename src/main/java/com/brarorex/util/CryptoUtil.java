/*
 * Turns a string into an RSA-encrypted string through RsaUtils, using either a public key read
 * from the app's assets or the key held in RsaUtils.builtinPrivateKey. The short wrappers below
 * each pick one of these two paths. A failure is never thrown: it shows a toast and yields an
 * empty string.
 */
package com.brarorex.util;

import android.content.Context;

import java.security.PrivateKey;
import java.security.PublicKey;

public class CryptoUtil {
    public static String encryptWithPublicKey(Context activity, String pwd) {
        try {
            // The PEM asset is opened and parsed again on every call; nothing is cached between
            // calls.
            PublicKey publicKey = RsaUtils.loadPublicKey(activity.getResources().getAssets().open("rsa_public_key.pem"));//加载公钥
            String rsaPwd = RsaUtils.encrypt(publicKey,pwd);//加密后的密码
            return rsaPwd;
        } catch (Exception e) {
            // Any failure while loading the key or encrypting lands here. Callers get "" rather
            // than null or an exception, so they should treat "" as failure.
            ToastUtil.showToast(activity,"密码加密传输失败，请稍后再试");
            e.printStackTrace();
        }
        return "";
    }

    public static String encryptWithBuiltinKey(Context activity, String pwd) {
        try {
            PrivateKey privateKey = RsaUtils.loadPrivateKey(RsaUtils.builtinPrivateKey);
            String rsaPwd = RsaUtils.encrypt(privateKey,pwd);//加密后的密码
            return rsaPwd;
        } catch (Exception e) {
            ToastUtil.showToast(activity,"密码加密传输失败，请稍后再试");
            e.printStackTrace();
        }
        return "";
    }

    // 密码等用公钥加密
    public static String encrypt(Context activity, String pwd) {
        return encryptWithPublicKey(activity, pwd);
    }

    public static String encryptPassword(Context activity, String pwd) {
        return encryptWithPublicKey(activity, pwd);
    }

    // 请求头里的手机号、时间用内置密钥加密
    public static String encryptPhone(Context activity, String phone) {
        return encryptWithBuiltinKey(activity, phone);
    }

    public static String encryptHeader(Context activity, String phone) {
        return encryptWithBuiltinKey(activity, phone);
    }

    public static String encodeHeader(Context activity, String phone) {
        return encryptWithBuiltinKey(activity, phone);
    }
}
