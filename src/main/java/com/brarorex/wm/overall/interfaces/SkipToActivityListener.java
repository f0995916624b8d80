/*
 * Callback that opens the given activity class and hands over a serializable cart list.
 */
package com.brarorex.wm.overall.interfaces;

import java.io.Serializable;

public interface SkipToActivityListener {
    void skipToActivity(Serializable cartFoodList,Class activity);
}
