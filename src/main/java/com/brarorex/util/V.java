package com.brarorex.util;

import android.app.Activity;
import android.view.View;

/**
 * ViewUtil.findView under the short name some screens use.
 */
public class V {

    public static <T extends View> T f(Activity activity, int id) {
        // The view type is taken from the caller's target type, and no check is made here.
        return ViewUtil.findView(activity, id);
    }
}
