/*
 * Declares the show and hide custom-view hooks of Android's WebChromeClient, plus a boolean query,
 * isVideoState.
 */
package com.brarorex.interfaces;

import android.view.View;
import android.webkit.WebChromeClient;

/* 封装webView的全屏视频播放接口 */
public interface IVideo {
      void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

      void onHideCustomView();

      boolean isVideoState();
}
