/*
 * Keeps at most one floating FloatView overlay on screen, with its state held in static fields
 * shared by every caller. createBtn adds the view once, building its layout params on first use,
 * and removeBtn takes it off and clears the field. isWindowShowing reads the same field, so it is
 * true exactly between a createBtn and the next removeBtn. The WindowManager is fetched from the
 * first context passed in and then reused.
 */
package com.brarorex.shake;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

public class MyWindowManager {

    /**
     * Non-null only while the overlay is added; isWindowShowing relies on this.
     */
    private static FloatView floatBtn;

    private static WindowManager mWindowManager;

    /**
     * Built once and kept across remove and create cycles, so a later createBtn reuses this same
     * object with whatever values it then holds.
     */
    private static WindowManager.LayoutParams floatBtnParams;

    public static void createBtn(Context context) {
        WindowManager windowManager = getWindowManager(context);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Makes repeated calls do nothing while the button is shown.
        if (floatBtn == null) {
            floatBtn = new FloatView(context);
            if (floatBtnParams == null) {
                floatBtnParams = new WindowManager.LayoutParams();
                floatBtnParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                floatBtnParams.format = PixelFormat.RGBA_8888;
                // The overlay never takes key focus, and touches outside its bounds go through to
                // the windows behind it.
                floatBtnParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                floatBtnParams.gravity = Gravity.LEFT | Gravity.TOP;
                floatBtnParams.width = FloatView.smallWidth;
                floatBtnParams.height = FloatView.smallHeight;
                // With LEFT|TOP gravity these are offsets from the top-left corner; a 1080x1920
                // display gives x=1080 and y=960.
                floatBtnParams.x = screenWidth;
                floatBtnParams.y = screenHeight / 2 ;
            }
            floatBtn.setParams(floatBtnParams);
            windowManager.addView(floatBtn, floatBtnParams);
        }
    }

    public static void removeBtn(Context context) {
        if (floatBtn != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(floatBtn);
            // The next createBtn builds a new FloatView but keeps the old params.
            floatBtn = null;
        }
    }

    public static boolean isWindowShowing() {
        return floatBtn != null;
    }

    /**
     * Cached from the first context; contexts passed on later calls are only used if the cache is
     * empty.
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }
}
