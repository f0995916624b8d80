/*
 * Finds a view by id and casts it to whatever type the caller expects.
 */
package com.brarorex.util;

import android.app.Activity;
import android.view.View;

public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

}
