/*
 * Implements the Tencent IUiListener callbacks: cancel and error do nothing, and a completed
 * response is only logged at error level with fixed text.
 */
package com.brarorex.util.qq;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 自定义的IUiListener类，用于处理回调响应。
 */
public class BaseUIListener implements IUiListener { //回调监听

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {
        Log.e("111111111111", "22222222222222222");

    }

    @Override
    public void onError(UiError error) {

    }

}
