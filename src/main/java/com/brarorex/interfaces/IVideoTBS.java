/*
 * Declares the same three methods as IVideo, but the show hook takes the Tencent X5
 * IX5WebChromeClient callback type instead of Android's.
 */
package com.brarorex.interfaces;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public interface IVideoTBS {
    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);

    void onHideCustomView();

    boolean isVideoState();
}
