/*
 * Contract for showing a full-screen view with its WebChromeClient callback, then hiding it.
 */
package com.brarorex.action;

import android.view.View;
import android.webkit.WebChromeClient;

public interface CustomViewListener {
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
}
