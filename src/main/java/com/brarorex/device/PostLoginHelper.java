/*
 * Hook for post-login work: LoginHelper.saveUserInfo calls afterLogin after every save attempt,
 * and its body is empty.
 */
package com.brarorex.device;

import android.content.Context;

/**
 * @explain 登录后处理，请尽量保证轻量，避免阻塞后处理
 */
public class PostLoginHelper {
    private Context context;

    public PostLoginHelper(Context context) {
        this.context = context;
    }

    //登录后处理
    public void afterLogin() {
    }
}
