/*
 * Shows a WebView's fullscreen custom view, such as playing video, over the whole window and puts
 * the page back afterwards. onShowCustomView forces landscape, turns on keep-screen-on and
 * hardware acceleration if they were off, hides the WebView and adds the view to a black container
 * over the decor view. onHideCustomView reverses this: it sets portrait orientation, clears only
 * the window flags this helper turned on, removes the view and notifies the WebChromeClient
 * callback. Both methods use customView to mark whether fullscreen is active, so they are expected
 * to alternate.
 */
package com.brarorex.action;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 全屏播放视频辅助类
 **/
public class FullscreenVideoHelper implements CustomViewListener {

    private static final String TAG = "e";

    private WebChromeClient.CustomViewCallback customViewCallback;
    private Activity activity;
    /**
     * Window flags this helper switched on, each stored as (flag, 0), meaning the flag was off
     * before; because this is a set, a flag recorded twice is cleared once.
     */
    private Set<Pair<Integer, Integer>> savedWindowFlags = null;
    private View                        customView = null;
    /**
     * Created on the first show and left in the decor view; later shows reuse it, and hides only
     * make it GONE.
     */
    private ViewGroup                   fullscreenContainer = null;

    private WebView webView;

    public FullscreenVideoHelper(Activity activity, WebView webView) {
        this.activity =  activity;
        this.webView = webView;
        savedWindowFlags = new HashSet<>();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if ( activity == null || activity.isFinishing() ) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        final Window win = activity.getWindow();
        // Records the flag only when it was off, so a flag the activity set itself is left on at
        // hide time.
        if ( (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0 ) {
            Pair<Integer, Integer> oldFlag = new Pair<>(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0);
            win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            savedWindowFlags.add(oldFlag);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if ( (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0 ) {
                Pair<Integer, Integer> oldFlag = new Pair<>(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
                win.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                savedWindowFlags.add(oldFlag);
            }
        }

        // A second view while one is already shown is turned down by telling its own callback it
        // is hidden; the orientation and flags above have still been applied.
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        if ( webView != null ) {
            webView.setVisibility(View.GONE);
        }
        if (this.fullscreenContainer == null) {
            // The cast assumes the decor view is a FrameLayout, which lets the black container
            // cover the whole window above the content.
            FrameLayout decorView = (FrameLayout)activity.getWindow().getDecorView();
            this.fullscreenContainer = new FrameLayout(activity);
            this.fullscreenContainer.setBackgroundColor(Color.BLACK);
            decorView.addView(fullscreenContainer);
        }

        this.customViewCallback = callback;
        this.fullscreenContainer.addView(view);
        this.customView = view;
        this.fullscreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if ( customView == null ) {
            return;
        }
        // 恢复全屏前状态
        if ( this.activity != null && this.activity.getRequestedOrientation() !=
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if ( !(savedWindowFlags.isEmpty()) ) {
            for ( Pair<Integer, Integer> flag : savedWindowFlags ) {
                // setFlags(0, flag) clears just that one bit, so (FLAG_KEEP_SCREEN_ON, 0) turns
                // keep-screen-on off and leaves the other flags alone.
                this.activity.getWindow().setFlags(flag.second, flag.first);
            }
            savedWindowFlags.clear();
        }

        this.customView.setVisibility(View.GONE);
        if (this.fullscreenContainer != null && this.customView != null) {
            this.fullscreenContainer.removeView(this.customView);
        }
        if (this.fullscreenContainer != null) {
            this.fullscreenContainer.setVisibility(View.GONE);
        }
        // Lets the WebView know the custom view is gone; customView is cleared afterwards so the
        // next show is accepted.
        if (this.customViewCallback != null) {
            this.customViewCallback.onCustomViewHidden();
        }
        this.customView = null;
        if ( this.webView != null ) {
            this.webView.setVisibility(View.VISIBLE);
        }
    }
}
