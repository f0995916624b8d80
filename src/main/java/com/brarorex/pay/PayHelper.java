/*
 * Exposes one static message method taking an Activity and text.
 */
package com.brarorex.pay;

import android.app.Activity;

public class PayHelper {

    public static void showMessage(Activity context, String message) {
        // Does nothing.
    }
}
