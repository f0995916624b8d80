/*
 * Callback pair that asks an implementer to show or hide a view.
 */
package com.brarorex.wm.overall.interfaces;

public interface ShowViewListener {
    void showView();
    void hideView();
}
