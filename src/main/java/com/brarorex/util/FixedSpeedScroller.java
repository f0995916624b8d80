package com.brarorex.util;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * FixedDurationScroller under the name some classes import.
 */
public class FixedSpeedScroller extends FixedDurationScroller {

    /**
     * Passes the context and the interpolator straight to FixedDurationScroller.
     */
    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
