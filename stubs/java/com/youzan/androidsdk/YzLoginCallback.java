/*
 * Stand-in for the Youzan SDK's sign-in callback (web store SDK; sign-in not rebuilt).
 */
package com.youzan.androidsdk;

public interface YzLoginCallback {
    void onSuccess(YouzanToken token);

    void onFail(String msg);
}
