/*
 * Stand-in for the Youzan SDK's X5 browser view (web store SDK, not served): a TBS WebView that
 * shows the store pages with JavaScript on. The SDK's JS bridge and sign-in are not rebuilt, so
 * subscribed events are kept but no page raises them, and sync/syncNot/receiveFile have nothing
 * to hand on. Only the members the app calls.
 */
package com.youzan.androidsdkx5;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {

    private final List<Event> events = new ArrayList<Event>();

    public YouzanBrowser(Context context) {
        super(context);
        init();
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** The stand-in shows no loading overlay, so there is nothing to switch. */
    public void needLoading(boolean need) {
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    public void sync(YouzanToken token) {
    }

    public void syncNot() {
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public void pageGoBack() {
        goBack();
    }

    public void receiveFile(int requestCode, Intent data) {
    }
}
