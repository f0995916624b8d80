/*
 * Stand-in for the iFlytek MSC speech SDK's InitListener (cloud recognition, not rebuilt).
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
