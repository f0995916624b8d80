/*
 * Marker type with no methods; ShareUtil casts its activity to it.
 */
package com.brarorex.action;

public interface UiCallback {
}
