/*
 * Sets pixel margins or padding on a view. setMargins does nothing when the layout params are not
 * MarginLayoutParams, including when none are set yet.
 */
package com.brarorex.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 设置控件外边距、内边距（像素）
 */
public class ViewUtil2 {

    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // requestLayout makes the new margins take effect, since editing the params object
            // alone does not trigger a new layout pass.
            v.requestLayout();
        }
    }

    public static void setViewPadding(View v, int l, int t, int r, int b) {
        v.setPadding(l, t, r, b);
    }
}
