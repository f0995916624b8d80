/*
 * Stand-in for the Youzan SDK entry point (web store SDK, not served). Its sign-in to the store is
 * not rebuilt: yzlogin always reports a failure (on the main thread), so the pages stay in their
 * logged-out state; sync and userLogout have nothing to do. Only the members the app calls.
 */
package com.youzan.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YouzanSDK {

    public static void yzlogin(String userId, String avatar, String extra, String nickName, String gender,
            final YzLoginCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail("Youzan sign-in is not available");
                }
            });
        }
    }

    public static void sync(Context context, YouzanToken token) {
    }

    public static void userLogout(Context context) {
    }
}
