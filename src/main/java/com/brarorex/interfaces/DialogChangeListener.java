/*
 * Declares a single no-argument callback, updateUi, that passes no data and returns nothing.
 */
package com.brarorex.interfaces;

public interface DialogChangeListener {
	public void updateUi();
}
