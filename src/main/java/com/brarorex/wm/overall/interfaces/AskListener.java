/*
 * Two-method callback that lets a caller react to either a confirm or a cancel choice.
 */
package com.brarorex.wm.overall.interfaces;

public interface AskListener {

    void confirm();

    void cancel();
}
